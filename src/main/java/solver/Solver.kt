/*
 * GoalRow is empty; a Variable holds nine float strengths, all starting at zero.
 */
package solver

class GoalRow

class Variable {
    val strengths = FloatArray(9)
}
