/*
 * Formats, parses and compares dates held as yyyy-MM-dd or yyyy-MM-dd HH:mm text, with each method
 * building its own SimpleDateFormat on every call. Comparisons parse both strings, load them into
 * a Calendar and turn the millisecond gap into a count of days. getYMD and currentTime format in a
 * fixed GMT+08 zone, while the parsers use the JVM default zone.
 */
package com.ralbenex.sheets.basic

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class CalendarUtils {

    /**
     * Patterns shared by the methods below: date only, 24-hour time to the minute, and both joined
     * by one space.
     */
    private val dateForm = "yyyy-MM-dd"
    private val timeForm = "HH:mm"
    private val dateTimeForm = "yyyy-MM-dd HH:mm"

    /**
     * Formats the current moment with the given pattern and reads the text as an Int, so "yyyyMM"
     * gives a six-digit number while "yyyy-MM" makes toInt throw.
     */
    fun getCurrentYMD(type: String?): Int {
        val formatter = SimpleDateFormat(type)
        val date = System.currentTimeMillis()
        return formatter.format(date).toInt()
    }

    /**
     * A null or empty pattern falls back to yyyy-MM-dd.
     */
    fun getYMD(t: String?): String {
        var type = t
        if (type == null || type == "") {
            type = dateForm
        }
        val formatter = SimpleDateFormat(type)
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"))
        val curDate = Date(System.currentTimeMillis())
        return formatter.format(curDate)
    }

    val currentTime: String
        get() {
            val formatter = SimpleDateFormat(timeForm)
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"))
            val curtime = Date(System.currentTimeMillis())
            return formatter.format(curtime)
        }

    /**
     * Strips leading zeros from each hyphen-separated part, so "12-03-07" becomes "12-3-7"; fewer
     * than three parts throws.
     */
    fun DatetoInt(date: String): String {
        val a = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return a[0].toInt().toString() + "-" + a[1].toInt() + "-" + a[2].toInt()
    }

    /**
     * Same for hours and minutes: "09:05" becomes "9:5", and any seconds part is dropped.
     */
    fun TimetoInt(time: String): String {
        val a = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return a[0].toInt().toString() + ":" + a[1].toInt()
    }

    /**
     * Text that does not fit yyyy-MM-dd HH:mm gives null instead of an exception.
     */
    fun stringToDateTime(dateStr: String?): Date? {
        val formatter = SimpleDateFormat(dateTimeForm)
        try {
            return formatter.parse(dateStr)
        } catch (e: ParseException) {
        }
        return null
    }

    fun decomposeDate(sdate: String?, edate: String?): ArrayList<String> {
        return ArrayList()
    }

    /**
     * Days elapsed from date until now, with both sides cut to whole minutes by formatting and
     * reparsing.
     */
    fun toRemainTime(date: Date): Long {
        val sdf = SimpleDateFormat(dateTimeForm)
        val time = sdf.format(date)
        val curDate = Date(System.currentTimeMillis())
        val str = sdf.format(curDate)
        var d1: Date? = null
        try {
            d1 = sdf.parse(str)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        var d2: Date? = null
        try {
            d2 = sdf.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // 毫秒ms
        val diff = d1!!.time - d2!!.time
        // Long division truncates toward zero: 47 hours back gives 1, and 5 hours ahead gives 0.
        val day = diff / (24 * 60 * 60 * 1000)
        val hour = diff / (60 * 60 * 1000) - day * 24
        val min = diff / (60 * 1000) - day * 24 * 60 - hour * 60


        return day
    }

    /**
     * Inclusive day count from str1 to str2: the same day gives 1, consecutive days give 2, and
     * str2 one day before str1 gives 0.
     */
    fun compareTwoDate(str1: String?, str2: String?): Long {
        val simpleDateFormat = SimpleDateFormat(dateForm)
        var date1: Date? = null
        try {
            date1 = simpleDateFormat.parse(str1)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        var date2: Date? = null
        try {
            date2 = simpleDateFormat.parse(str2)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val cal1 = GregorianCalendar()
        val cal2 = GregorianCalendar()
        cal1.time = date1
        cal2.time = date2
        // Rounded, so a 23- or 25-hour day across a daylight saving change still counts as one.
        val dayCount = Math.round((cal2.timeInMillis - cal1.timeInMillis) / (1000 * 60 * 60 * 24.0))
        return dayCount + 1
    }

    /**
     * Days from str2 up to today, not inclusive: yesterday gives 1, today 0 and tomorrow -1.
     */
    fun compareDateToToday(str2: String): Long {
        val simpleDateFormat = SimpleDateFormat(dateForm)
        var date1: Date? = null
        try {
            date1 = simpleDateFormat.parse(getYMD(dateForm))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        var date2: Date? = null
        try {
            date2 = simpleDateFormat.parse(str2)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val cal1 = GregorianCalendar()
        val cal2 = GregorianCalendar()
        cal1.time = date1
        cal2.time = date2
        val dayCount = Math.round((cal1.timeInMillis - cal2.timeInMillis) / (1000 * 60 * 60 * 24.0))
        return dayCount
    }

    /**
     * Shifts sdate by i days, going back when i is negative; Calendar carries across month and
     * year ends, so December 31 plus 1 gives January 1.
     */
    fun getGoalDate(sdate: String?, i: Int): String {
        val format = SimpleDateFormat(dateForm)
        var date: Date? = null
        try {
            date = format.parse(sdate)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        val rightNow = Calendar.getInstance()
        rightNow.time = date
        rightNow.add(Calendar.DAY_OF_YEAR, i)
        val dt1 = rightNow.time
        val sdf = SimpleDateFormat(dateForm, Locale.CHINA)
        val real_date = sdf.format(dt1)

        return DatetoInt(real_date)
    }

}
