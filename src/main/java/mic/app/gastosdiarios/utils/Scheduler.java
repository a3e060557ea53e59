package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import java.util.Calendar;

import mic.app.gastosdiarios.files.Database;

import unnamed.StaticHelpers;
import unnamed.TextBuilders;
import unnamed.PreferenceHelper;

/**
 * Clase que contiene y ejecuta los métodos necesarios para el proceso de actualización automática
 * de los movimientos registrados en la tabla _Operaciones Automáticas_. El desarrollador deberá
 * llamar al método **Scheduler().execute()** para que se procesen las operaciones programadas.
 *
 * Cada vez que deba realizarse una solicitud, el o los métodos solicitados procesarán las
 * operaciones que correspondan, para crear en la tabla de movimientos principal un registro
 * por cada ocurrencia encontrada de la operación, cuando por ejemplo hubiera una operación con
 * caducidad diaria, serán creados tantos registros como días haya desde la última vez que se
 * actualizaron los datos.
 */
public class Scheduler {

    //region Constants
    /** Etiqueta de depuración identificadora del origen de los mensajes log.*/
    private static final String TAG = "SCHEDULE_RECORDS";
    /** Constante para evaluar el valor 'REPEAT_FOREVER' del campo 'repeat'.*/
    private static final int REPEAT_FOREVER = 0;
    /** Constante para evaluar el valor 'PERIOD_DAILY' del campo 'period'.*/
    private static final int PERIOD_DAILY = 0;
    /** Constante para evaluar el valor 'PERIOD_WEEKLY' del campo 'period'.*/
    private static final int PERIOD_WEEKLY = 1;
    /** Constante para evaluar el valor 'PERIOD_FORTNIGHTLY' del campo 'period'.*/
    private static final int PERIOD_FORTNIGHTLY = 2;
    /** Constante para evaluar el valor 'PERIOD_MONTHLY' del campo 'period'.*/
    private static final int PERIOD_MONTHLY = 3;
    /** Constante para evaluar el valor 'PERIOD_BIMONTHLY' del campo 'period'.*/
    private static final int PERIOD_BIMONTHLY = 4;
    /** Constante para evaluar el valor 'PERIOD_QUARTERLY' del campo 'period'.*/
    private static final int PERIOD_QUARTERLY = 5;
    /** Constante para evaluar el valor 'PERIOD_ANNUALLY' del campo 'period'.*/
    private static final int PERIOD_ANNUALLY = 7;
    /** Constante para evaluar el valor 'PERIOD_BIANNUAL' del campo 'period'.*/
    private static final int PERIOD_BIANNUAL = 6;
    //endregion

    //region Variables
    private int fieldId, fieldCounter, fieldPeriod, fieldRepeat, fieldEach, intToday, intInitial, intNextDate;
    private String fieldCode, fieldNextDate;
    private boolean fieldForever;
    private SharedPreferences preferences;
    private Database database;
    private Functions functions;
    //endregion


    public Scheduler(Context context) {
        database = new Database(context);
        functions = new Functions(context);
        preferences = functions.getSharedPreferences();
        intToday = strDateToInt(functions.getDate());
    }


    //region Métodos de cálculo de próxima fecha
    private String addDays(Calendar calendar, int each) {
        // Calendar.add rolls over month and year ends, so 30/01/2024 plus 1 day gives 31/01/2024,
        // and 31/12/2024 plus 1 gives 01/01/2025.
        calendar.add(Calendar.DATE, each);
        return calendarToString(calendar);
    }

    /**
     * Here day is a Calendar.DAY_OF_WEEK value (SUNDAY=1 … SATURDAY=7), taken from the operation's
     * "each" field. The result is always strictly after the current date, within 1 to 7 days.
     */
    private String addWeek(Calendar calendar, int day) {
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

        if (day != currentDay) {
            // Both days are remapped so the week runs Monday=1 to Sunday=7 before subtracting. For
            // example, from Friday (5) to Tuesday (2) gives 7 - 5 + 2 = 4 days ahead. An unknown
            // value maps to 0.
            currentDay = getDayFromCalendar(currentDay);
            day = getDayFromCalendar(day);

            if (day < currentDay) {
                // El día buscado ya pasó en esta semana: avanzar hasta ese día de la semana siguiente
                calendar.add(Calendar.DATE, 7 - currentDay + day);
            } else {
                calendar.add(Calendar.DATE, day - currentDay);
            }
        } else {
            // When the current date already falls on the target weekday, the next occurrence is a
            // full week later.
            calendar.add(Calendar.DATE, 7);
        }

        return calendarToString(calendar);
    }

    /**
     * Here day is the target day of the month and each is the number of months per period. When
     * the target day is later in the current month, only the days are added and each is not used.
     * For example, 10/03 with day 20 gives 20/03.
     */
    private String addMonth(Calendar calendar, int day, int each) {
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (day != currentDay) {
            if (day > currentDay) {
                calendar.add(Calendar.DATE, day - currentDay);
            } else {
                // The target day is set first, then months are added. For example, 20/03 with
                // day 5 and each 1 gives 05/03, then 05/04. Calendar clamps the month step, so
                // 31/01 plus 1 month gives the last day of February.
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.add(Calendar.MONTH, each);
            }
        } else {
            // A date already on the target day simply advances by each months, keeping the day
            // when the month allows it.
            calendar.add(Calendar.MONTH, each);
        }

        return calendarToString(calendar);
    }

    private String addYear(Calendar calendar) {
        calendar.add(Calendar.YEAR, 1);
        return calendarToString(calendar);
    }

    /**
     * This turns Calendar's Sunday-first numbering into a Monday-first one, so addWeek can compare
     * days by subtraction.
     */
    private int getDayFromCalendar(int day) {
        switch (day) {
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            case Calendar.SUNDAY:
                return 7;

            default:
                return 0;
        }
    }
    //endregion

    //region Métodos de comparación de fechas
    private boolean exist(String code, String date) {
        // An existing movement with the same code and date means this occurrence was already
        // written. Callers rely on this to avoid duplicate rows when a day is processed again.
        Cursor cursor = database.getCursorWhere("table_movements", "*",
                TextBuilders.concat5("code='", code, "' AND date='", date, "'"), "");
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    /**
     * Compara la fecha actual del ciclo de procesamiento con la fecha inicial y la fecha programada
     * del movimiento automático; si la fecha actual no es anterior a ninguna de ellas y la operación
     * aún puede repetirse, regresa el valor **true**, de lo contrario regresa el valor **false**.
     * @param intCurrentDate Valor de la fecha actual del ciclo de procesamiento.
     * @return True cuando debe crearse el registro, o False en caso contrario.
     */
    private boolean meetConditions(int intCurrentDate) {
        // Both the initial date and the scheduled next date must have been reached. Each is
        // compared as a yyyymmdd integer, so plain numeric order matches calendar order.
        if (intCurrentDate >= intInitial && intCurrentDate >= intNextDate) {
            // Registrar en el archivo LOG la condición encontrada (fecha actual vs. próxima fecha)
            printLog(intCurrentDate, intNextDate);

            if (fieldForever) {
                Log.i(TAG, "Operation will repeat forever");
                return true;
            } else {
                // For limited operations, fieldCounter counts the movements already written. The
                // last allowed occurrence is written when the counter equals repeat - 1.
                if (fieldCounter < fieldRepeat) {
                    Log.i(TAG, "The operation counter is below the maximum number of repetitions");
                    return true;
                } else {
                    Log.i(TAG, "The counter of the operation has exceeded the maximum number of repetitions");
                }
            }
        }

        return false;
    }

    private int calendarToInt(Calendar calendar) {
        return strDateToInt(calendarToString(calendar));
    }

    /**
     * Turns "dd/MM/yyyy" into the integer yyyyMMdd, for example "07/03/2024" becomes 20240307. An
     * empty string yields today's date. The input needs at least 10 characters, or substring
     * throws.
     */
    private int strDateToInt(String date) {
        Calendar calendar = Calendar.getInstance();
        if (!date.isEmpty()) {
            int day = functions.strToInt(date.substring(0, 2));
            int month = functions.strToInt(date.substring(3, 5)) - 1;
            calendar.set(functions.strToInt(date.substring(6, 10)), month, day);
        }
        String strResult = calendar.get(Calendar.YEAR)
                + functions.doubleDigit(calendar.get(Calendar.MONTH) + 1)
                + functions.doubleDigit(calendar.get(Calendar.DAY_OF_MONTH));

        return functions.strToInt(strResult);
    }
    //endregion

    //region Métodos de impresión LOG
    private void printLog(int intCurrentDate, int intNextDate) {
        String operator;

        if (intCurrentDate == intNextDate) {
            operator = "==";
        } else if (intCurrentDate > intNextDate) {
            operator = ">";
        } else {
            operator = "<";
        }

        String extra = "intCurrentDate: " + intCurrentDate + " " + operator + " intNextDate: " + intNextDate;
        Log.i(TAG, extra);
    }
    //endregion

    //region Métodos que retornan valores de uso general
    /**
     * Obtiene la fecha siguiente a la fecha recibida en currentDate, una vez aplicado el periodo
     * indicado en period.
     * @return La próxima fecha de la operación automática.
     */
    private String getNextDate(String currentDate, int period, int each) {
        // An empty currentDate starts from now. Otherwise only the year, month and day are set,
        // and the time of day stays the current one.
        Calendar calendar = Calendar.getInstance();
        if (!currentDate.isEmpty()) {
            int day = functions.strToInt(currentDate.substring(0, 2));
            int month = functions.strToInt(currentDate.substring(3, 5)) - 1;
            calendar.set(functions.strToInt(currentDate.substring(6, 10)), month, day);
        }

        switch (period) {
            case PERIOD_DAILY:
                return addDays(calendar, 1);
            case PERIOD_WEEKLY:
                return addWeek(calendar, each);
            case PERIOD_FORTNIGHTLY:
                return addDays(calendar, 15);
            case PERIOD_MONTHLY:
                return addMonth(calendar, each, 1);
            case PERIOD_BIMONTHLY:
                return addMonth(calendar, each, 2);
            case PERIOD_QUARTERLY:
                return addMonth(calendar, each, 3);
            case PERIOD_ANNUALLY:
                return addYear(calendar);
            case PERIOD_BIANNUAL:
                return addMonth(calendar, each, 6);

            // An unknown period returns the date unchanged, so the next date does not advance.
            default:
                return currentDate;
        }
    }

    /**
     * Obtiene la fecha de la próxima ocurrencia de la operación automática programada que se
     * encuentre más cercana a la fecha actual del sistema.
     * @param nextDate La fecha de la próxima ocurrencia de la operación automática programada.
     * @param period Escala de periodo de la próxima fecha seleccionada.
     * @param each Número de elementos definidos por la escala del periodo.
     * @return La fecha de la próxima ocurrencia de la operación automática programada.
     */
    public String getFinalDate(String nextDate, int period, int each) {
        // Advances nextDate one period at a time until it is strictly after today. A date already
        // in the future is returned as is. For example, a daily operation at 01/03 with today
        // 03/03 returns 04/03.
        int intNextDate = strDateToInt(nextDate);

        if (intNextDate <= intToday) {
            do {
                nextDate = getNextDate(nextDate, period, each);
                intNextDate = strDateToInt(nextDate);
            } while (intNextDate <= intToday);
        }

        return nextDate;
    }

    /**
     * Counts the occurrences from nextDate through today inclusive. A limit of zero or less means
     * no cap. For example, daily from 01/03 with today 03/03 gives 3. A future nextDate gives 0.
     */
    public int getMatches(String nextDate, int period, int each, int limit) {
        int intNextDate = strDateToInt(nextDate), count = 0;

        if (intNextDate <= intToday) {
            do {
                count++;
                nextDate = getNextDate(nextDate, period, each);
                intNextDate = strDateToInt(nextDate);
            } while ((limit <= 0 || count < limit) && intNextDate <= intToday);
        }

        return count;
    }

    /**
     * Obtiene un objeto Calendar cuyo valor corresponde al dato de tipo texto recibido en el
     * parámetro date, utilizado para indicar el día, mes y año correspondientes.
     * @param date String con el valor de fecha con formato dd/mm/aaaa.
     * @return Un objeto de tipo **Calendar**.
     */
    private Calendar stringToCalendar(String date) {
        int day = functions.strToInt(date.substring(0, 2));
        int month = functions.strToInt(date.substring(3, 5)) - 1;
        int year = functions.strToInt(date.substring(6, 10));

        // The fields are set one by one on a Calendar holding the current instant, so the time of
        // day is kept. The string must be "dd/MM/yyyy" and not empty.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    private String calendarToString(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        StringBuilder date = new StringBuilder();
        // The day part is written by PreferenceHelper.appendDoubleDigit, then the month is padded
        // to two digits, giving "dd/MM/yyyy". This is the format every parser in this class expects.
        PreferenceHelper.appendDoubleDigit(functions, day, date, "/");
        date.append(functions.doubleDigit(month))
            .append("/")
            .append(year);

        return date.toString();
    }
    //endregion

    //region Procesamiento de operaciones
    private void readOperation(Cursor cursor) {
        fieldId = database.getInteger(cursor, "_id");
        fieldCode = database.getString(cursor, "code");
        fieldNextDate = database.getString(cursor, "next_date");
        fieldPeriod = database.getInteger(cursor, "period");
        fieldRepeat = database.getInteger(cursor, "repeat");
        fieldEach = database.getInteger(cursor, "each");
        // A repeat value of 0 (REPEAT_FOREVER) means there is no repetition limit.
        fieldForever = (fieldRepeat == REPEAT_FOREVER);

        intInitial = strDateToInt(database.getString(cursor, "initial_date"));
        intNextDate = strDateToInt(fieldNextDate);
    }

    /**
     * Es el método que controla todo el ciclo de procesamiento para cada uno de los movimientos
     * automáticos que se encuentren habilitados. Como parámetro recibe la fecha hasta la cual
     * se evaluarán los registros encontrados en la tabla SQL de movimientos automáticos. El
     * registro de este parámetro se realiza en el archivo LOG, con el objetivo de mostrar la
     * fecha hasta la que se tomó en cuenta para el ciclo de procesamiento.
     * @param calendar Fecha con la que se procesarán los movimientos automáticos.
     */
    private void runAll(Calendar calendar) {
        Log.i(TAG, "runAll() - " + calendarToString(calendar));

        // Operations are visited in _id order. Each visit writes at most one movement per
        // operation for the processed date.
        Cursor cursor = database.getCursorWhere("table_automatics", "*", "enabled='1'", "_id");
        if (cursor.moveToFirst()) {
            String nextDate;

            do {
                // Obtener los valores almacenados en cada campo
                readOperation(cursor);
                // The counter is read from the row here, unlike runOne, which restarts it at 0 on
                // purpose.
                fieldCounter = database.getInteger(cursor, "counter");

                // Verificar si es momento de crear o no el nuevo registro
                if (meetConditions(calendarToInt(calendar))) {
                    // The movement is dated at the scheduled next date, not at the processed date.
                    // The next date advances even when writeRecord skipped a duplicate, but in
                    // that case the counter does not grow.
                    writeRecord(cursor, fieldNextDate);
                    nextDate = getNextDate(fieldNextDate, fieldPeriod, fieldEach);
                    // Persists the advanced date and the counter that writeRecord may have
                    // incremented. Without this, the same occurrence would qualify again on every
                    // later day.
                    database.updateOperation(fieldId, nextDate, fieldCounter);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
    }

    /**
     * Permite crear un nuevo movimiento o registro en la tabla **movimientos** con los datos
     * correspondientes del movimiento automático programado evaluado dependiendo de la fecha
     * de la próxima actualización, y del valor de fecha programado para la operación.
     * @param cursor Elemento de la tabla que contiene los datos para obtener los valores originales
     * con los cuales se creará el nuevo registro automático en la tabla de movimientos.
     * @param date Valor de fecha con la que se guardará el registro ya pasado el filtro inicial,
     * sin embargo, esta fecha no altera la fecha de la próxima actualización.
     */
    private void writeRecord(Cursor cursor, String date) {
        // The counter grows only when a row is actually written, so duplicate dates do not use up
        // repetitions.
        if (!exist(fieldCode, date)) {
            String account = database.getString(cursor, "account");
            String category = database.getString(cursor, "category");
            String amount = String.valueOf(database.getDouble(cursor, "amount"));
            String sign = database.getString(cursor, "sign");
            String detail = database.getString(cursor, "detail");
            String code = fieldCode;

            // Actualiza el valor del contador de repetición
            fieldCounter++;

            // Agrega el número de repetición en caso de que la operación no se repita "siempre"
            if (!fieldForever) {
                if (!detail.isEmpty()) {
                    detail += " ";
                }
                // Limited operations get a suffix such as "Rent [3/12]", made of the detail, a
                // space when the detail is not empty, then [counter/repeat].
                detail = TextBuilders.appendIntToBuilder(StaticHelpers.plus(detail, "[").append(fieldCounter).append("/"), fieldRepeat, "]");
            }

            database.writeMovementFromScheduler(0, account, category, amount, sign, detail, date, functions.getTime(), code);

            StringBuilder message = TextBuilders.newBuilderFive("writeRecord() => ", category, " ", sign, amount);
            TextBuilders.appendThree(message, ", nextDate: ", date, ", counter: ");
            message.append(fieldCounter);
            Log.i(TAG, message.toString());
        }
    }
    //endregion

    //region Public methods
    /**
     * Método público de ejecución de las operaciones automáticas la cual obtiene la fecha de la
     * última vez que se actualizaron los datos. Además, acorde al valor de la fecha devuelta,
     * entonces procesa desde esta fecha todas las operaciones, hasta llegar a la fecha actual
     * del dispositivo generando para cada caso un nuevo registro.
     */
    public void execute() {
        // When nothing is stored yet, the default is today, so the first run processes today only.
        String lastDate = preferences.getString("last_schedule_date", functions.getDate());
        StaticHelpers.logConcat("Scheduler().execute() => last :", lastDate, TAG);

        // Convertir a tipo entero la última fecha de actualización
        int intLastDate = strDateToInt(lastDate);

        // Convertir el dato tipo string con la última fecha de actualización en un objeto Calendar
        Calendar calendar = stringToCalendar(lastDate);

        // Compara la última fecha actualizada con la fecha actual
        if (intLastDate > intToday) {
            Log.i(TAG, "App had already executed this function today, it's not necessary to update!");
        } else {
            // La última fecha actualizada es anterior a hoy,
            // procesar la tabla automática desde esa fecha hasta la de hoy
            do {
                // Each day from the last date through today, inclusive, is processed in order, so
                // an operation due several times in the gap gets one occurrence per day. For
                // example, with last 01/03 and today 03/03, the days 01, 02 and 03 are run.
                runAll(calendar);

                calendar.add(Calendar.DATE, 1);

            } while (calendarToInt(calendar) <= intToday);
        }

        // After the loop, calendar holds the day after the last processed day, or the unchanged
        // last date if nothing ran. That value becomes the next starting point.
        preferences.edit().putString("last_schedule_date", calendarToString(calendar)).apply();
    }

    /**
     * Rebuilds one operation from its initial date with the counter reset to 0, writing every
     * occurrence up to today. Occurrences already present are skipped by writeRecord and are not
     * counted.
     */
    public void runOne(String code) {
        Log.i(TAG, "runOne()");
        Cursor cursor = database.getCursorWhere("table_automatics", "*",
                TextBuilders.concat3("enabled='1' AND code='", code, "'"), "_id");
        if (cursor.moveToFirst()) {
            readOperation(cursor);
            String stringDate = database.getString(cursor, "initial_date");
            String nextDate;
            fieldCounter = 0;

            // Application of the filter that active the record or not
            if (intInitial <= intToday) {
                do {
                    writeRecord(cursor, stringDate);
                    nextDate = getNextDate(stringDate, fieldPeriod, fieldEach);
                    intNextDate = strDateToInt(nextDate);
                    stringDate = nextDate;

                    // The check runs after the write, so exactly repeat movements are written
                    // before stopping.
                    if (!fieldForever && fieldCounter >= fieldRepeat) {
                        Log.i(TAG, "The maximum number of repetitions was reached.");
                        break;
                    }
                } while (intNextDate <= intToday);
            }

            // stringDate is the first occurrence not yet written. If the initial date is still in
            // the future, it stays the initial date with counter 0.
            database.updateOperation(fieldId, stringDate, fieldCounter);
        }
        cursor.close();
    }
    //endregion
}
