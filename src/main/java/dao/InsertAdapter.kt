/*
 * Holds an AppDatabase together with an int kind and declares no behavior.
 */
package dao

import database.AppDatabase

class InsertAdapter(val db: AppDatabase, val kind: Int)
