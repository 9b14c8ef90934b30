/*
 * Empty class with no members, used only as a type, such as InsertAdapter's db.
 */
package database

class AppDatabase
