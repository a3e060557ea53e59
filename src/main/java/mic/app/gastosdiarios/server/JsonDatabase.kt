/*
 * Serializes the app's local database into one JSON payload tagged as a migration event for the
 * server. getJsonData combines a user block, per-table row counts and the rows of each non-empty
 * table. Rows are read through a raw SQL cursor from Database, and movements are limited by the
 * account condition built in sqlAccounts. Amount-like columns are rewritten as fixed six-decimal
 * strings that do not depend on the device locale, and every other value is copied as trimmed
 * text.
 */
package mic.app.gastosdiarios.server

import android.content.Context
import android.util.Log

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import mic.app.gastosdiarios.files.Database

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.SerializerHelpers
import unnamed.TextBuilders

class JsonDatabase(context: Context) {

    private val database: Database = Database(context)

    /**
     * Returns {"event":"migration","data":{...}}. The email and both foreign keys only pass
     * through to the user block.
     */
    fun get(email: String, fkUser: Int, fkSubscription: Int): JSONObject {
        Log.i(TAG, "get()")
        val json = JSONObject()
        json.put(EVENT, MIGRATION)
        json.put("data", getJsonData(email, fkUser, fkSubscription))
        return json
    }

    /**
     * Uses '.' as the decimal separator whatever the default locale, and the pattern forces
     * exactly six fraction digits with no grouping. So 1234.5 becomes "1234.500000", and 0.1234567
     * is rounded to "0.123457".
     */
    private fun formatDouble(d: Double): String {
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        val df = DecimalFormat("###0.000000", symbols)
        df.maximumFractionDigits = 6
        return df.format(d)
    }

    /**
     * The reset flag is always true. A table with no rows is left out of the object entirely
     * rather than sent as an empty array, and a JSONException on one table is logged and drops
     * only that table.
     */
    private fun getJsonData(email: String, fkUser: Int, fkSubscription: Int): JSONObject {
        val result = JSONObject()
        result.put(RESET, true)
        result.put(USER, getJsonUser(email, fkUser, fkSubscription))
        result.put(COUNTERS, getJsonCounters())
        val tables = arrayOf(
            "table_accounts",
            "table_automatics",
            "table_categories",
            "table_budgets",
            "table_movements")
        var i = 0
        while (i < tables.size) {
            val table = tables[i]
            if (!database.isTableEmpty(table)) {
                try {
                    result.put(table, getJsonRecords(table))
                } catch (e: JSONException) {
                    SerializerHelpers.logError("getParamsDatabase() ", e.message, TAG)
                }
            }
            ++i
        }
        return result
    }

    /**
     * SQL condition for table_movements. Accounts ["Cash","Bob's"] give "(account='Cash' OR
     * account='Bob''s')", and no accounts falls back to "(account <> '*')". Single quotes are
     * doubled so each name stays one SQL string literal.
     */
    val sqlAccounts: String
        get() {
            var sql = StringBuilder("account <> '*'")
            val accounts: MutableList<String> = database.listAccounts
            if (accounts.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                for (account in accounts) {
                    stringBuilder
                        .append("account")
                        .append("='")
                        .append(account.replace("'", "''"))
                        .append("'")
                        .append(" OR ")
                }
                // Drops the trailing " OR " (four characters) left after the last account.
                sql = StringBuilder(stringBuilder.substring(0, stringBuilder.length - 4))
            }
            return "($sql)"
        }

    private fun getJsonRecords(table: String): JSONArray {
        val result = JSONArray()
        // "WHERE 1" is always true in SQLite, so the other tables are exported in full.
        val where = if (table == "table_movements") sqlAccounts else "1"
        val sql = "SELECT * FROM $table WHERE $where"
        val cursor = database.getCursor(sql)
        if (cursor.moveToFirst()) {
            do {
                val json = JSONObject()
                for (i in 0 until cursor.columnCount) {
                    // Every column is first read as text. The columns named in isDouble are then
                    // read again as doubles and reformatted.
                    var value: String? = cursor.getString(i)
                    val column: String = cursor.getColumnName(i)
                    if (isDouble(column)) value =
                        formatDouble(cursor.getDouble(i))
                    // A null column value is passed on as null, which org.json's put treats as
                    // removing the key, so null columns are absent from the row object.
                    insert(column, value, json)
                }
                result.put(json)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return result
    }

    private fun isDouble(column: String): Boolean {
        return column == "amount" ||
            column == "initial_balance" ||
            column == "positive_max" ||
            column == "negative_max"
    }

    private fun insert(key: String, value: String?, json: JSONObject) {
        try {
            val valueTrim: String? = value?.trim()
            json.put(key, valueTrim)
        } catch (e: JSONException) {
            val string = TextBuilders.concat5("Failed to insert: ", value, " in key: ", key, "\n")
            Log.e(TAG, string, e)
        }
    }

    private fun getJsonUser(email: String, fkUser: Int, fkSubscription: Int): JSONObject {
        val json = JSONObject()
        json.put("email", email)
        json.put(VERSION, "V3")
        json.put(FK_SUBSCRIPTION, fkSubscription)
        json.put(FK_USER, fkUser)
        return json
    }

    /**
     * Counts are taken for all five tables, even those left out of the exported rows because they
     * are empty.
     */
    fun getJsonCounters(): JSONObject {
        val result = JSONObject()
        result.put(COUNT_ACCOUNTS, database.getCount("table_accounts", "cols"))
        result.put(COUNT_AUTOMATICS, database.getCount("table_automatics", "cols"))
        result.put(COUNT_CATEGORIES, database.getCount("table_categories", "cols"))
        result.put(COUNT_BUDGETS, database.getCount("table_budgets", "cols"))
        result.put(COUNT_MOVEMENTS, database.getCount("table_movements", "cols"))
        return result
    }

    companion object {
        const val TAG = "SERVER_RESPONSE"
        const val EVENT = "event"
        const val MIGRATION = "migration"
        const val COUNTERS = "counters"
        const val USER = "user"
        const val VERSION = "version"
        const val FK_USER = "fk_user"
        const val FK_SUBSCRIPTION = "fk_subscription"
        const val COUNT_ACCOUNTS = "count_accounts"
        const val COUNT_AUTOMATICS = "count_automatics"
        const val COUNT_CATEGORIES = "count_categories"
        const val COUNT_BUDGETS = "count_budgets"
        const val COUNT_MOVEMENTS = "count_movements"
        const val RESET = "reset"
    }
}
