package state

/** A state of a work operation; the base class is neither succeeded nor failed. */
open class OperationState
