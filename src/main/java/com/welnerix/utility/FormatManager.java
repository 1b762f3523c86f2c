/*
 * Static helpers that turn date strings, Date objects and epoch milliseconds into other date
 * strings or Dates, and turn numbers into display text for prices, quantities and percentages.
 * Date reformatting picks an input pattern from the string's length, parses with it, then formats
 * with the caller's pattern. Number formatting first normalises the value to a BigDecimal via
 * Utils.parseBigDecimal, stripping grouping commas, then applies a Format built by FormatterUtils.
 * Chains of overloads fill in defaults and end in one fullest overload. Failures are printed and
 * swallowed: callers get "-", "", a caption or null rather than an exception.
 */
package com.welnerix.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds no state of its own; it only groups the two static nested formatter classes.
 */
public class FormatManager {

	/*
	 * DateStringFormat: Change any date string format
	 * WinvestServletDateToString: Change Date to YYYY-MM-dd HH:mm:ss.
	 * WinvestServletStringToDate : Accept YYYY-MM-dd HH:mm:ss.sss
	 * DefaultStringFormat         : Change Date to MM/dd/YYYY format
	 * DateToStringFormat          : Change Date to specific format
	 */
   public static class DateFormatter {
		public static final String FORMAT_YYYYMMDDHHMMSSSSS    = "yyyy-MM-dd HH:mm:ss.SSS";
		public static final String FORMAT_YYYYMMDD2            = "yyyy/MM/dd";
		public static final String FORMAT_YYYYMMDDHHMMSS2      = "yyyy/MM/dd HH:mm:ss";
		public static final String FORMAT_YYYYMMDDHHMMSS       = "yyyy-MM-dd HH:mm:ss";
		public static final String FORMAT_YYYYMMDDHHMM         = "yyyy-MM-dd HH:mm";
		public static final String FORMAT_YYYYMMDD             = "yyyy-MM-dd";
		public static final String FORMAT_YYYYMM               = "yyyy-MM ";
		public static final String FORMAT_YYYYMMDD_SLASHES     = "yyyy/MM/dd";  // same value as FORMAT_YYYYMMDD2
		/**
		 * Twelve-hour clock with the AM/PM marker written straight after the seconds, with no
		 * space between.
		 */
		public static final String FORMAT_YYYYMMDDHHMMSSAA     = "yyyy-MM-dd hh:mm:ssaa";
		public static final String FORMAT_MMDD                 = "MM-dd";
		public static final String GENERIC_DISPLAY_FORMAT      = "E, dd MMM yyyy";
		public static final String TIME_DISPLAY_FORMAT         = "HH:mm:ss";
		public static final String GREEN_FORMAT                = "yyyy-MM-dd'T'HH:mm:ss'+'HH:mm";

		/**
		 * Uses the JVM default time zone for parsing the input.
		 */
		public static String DateStringFormat(String dateTime,
				String newDateFormat) {
			return DateStringFormat(dateTime, newDateFormat, TimeZone
					.getDefault());
		}

		/**
		 * The input pattern is chosen by length alone: more than 16 characters means yyyy-MM-dd
		 * HH:mm:ss, exactly 16 means yyyy-MM-dd HH:mm, exactly 14 means the compact
		 * yyyyMMddHHmmss, and any other length means date only. DateFormat.parse(String) reads
		 * from the start and may leave trailing text, so a 23-character value with milliseconds
		 * still parses through the first branch.
		 */
		public static String DateStringFormat(String dateTime,
				String newDateFormat, TimeZone tz) {
			// Null, empty or "-" input gives an empty string, the same result as a parse failure,
			// so callers cannot tell the two apart.
			if ((Utils.isNullOrEmpty(dateTime)) || (dateTime.equals("-")))
				return "";

			try {
				Date newDate;
				if (dateTime.length() > 16) {
					DateFormat dateFormat = FormatterUtils
							.getDateFormat("yyyy-MM-dd HH:mm:ss");
					// The zone applies only to reading the input; the output formatter below gets
					// no explicit zone, so the instant is rendered in whatever zone FormatterUtils
					// gives it.
					dateFormat.setTimeZone(tz);
					newDate = dateFormat.parse(dateTime);
				} else if (dateTime.length() == 16) {
					DateFormat dateFormat = FormatterUtils.getDateFormat(
							"yyyy-MM-dd HH:mm", Locale.ENGLISH);
					dateFormat.setTimeZone(tz);
					newDate = dateFormat.parse(dateTime);
				} else if (dateTime.length() == 14) {
					DateFormat dateFormat = FormatterUtils.getDateFormat(
							"yyyyMMddHHmmss",  Locale.ENGLISH);
					dateFormat.setTimeZone(tz);
					newDate = dateFormat.parse(dateTime);
				} else {
					DateFormat dateFormat = FormatterUtils.getDateFormat(
							"yyyy-MM-dd", Locale.ENGLISH);
					dateFormat.setTimeZone(tz);
					newDate = dateFormat.parse(dateTime);
				}
				DateFormat sDateFormat = FormatterUtils.getDateFormat(
						newDateFormat, Locale.ENGLISH);
				
				return sDateFormat.format(newDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			return "";
		}

		/**
		 * A null date gives "-". Any other date is formatted with the caller's pattern.
		 */
		public static String WinvestServletDateToString(Date dt, String newDateFormat) {
		  if (dt!= null)
		  {
		    // Kept as the return value if building the formatter or formatting throws, so a bad
		    // pattern yields GMT text instead of an exception.
		    String strDate = dt.toGMTString();
		    try
		    {
		      DateFormat df = FormatterUtils.getDateFormat(newDateFormat);
		      strDate = df.format(dt);
		    }
		    catch (Exception ex)
		    {
		      ex.printStackTrace();
		    }
		    return strDate;
		  }
		    else
		      return "-";
		}

		/**
		 * Same as the overload above with the pattern fixed to yyyy-MM-dd HH:mm:ss.
		 */
		public static String WinvestServletDateToString(Date dt) {
		  if (dt!= null)
		  {
		    String strDate = dt.toGMTString();
		    try
		    {
		      DateFormat df = FormatterUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
		      strDate = df.format(dt);
		    }
		    catch (Exception ex)
		    {
		      ex.printStackTrace();
		    }
		    return strDate;
		  }
		    else
		      return "-";
		}

		
		public static Date WinvestServletStringToDate(String dateTime) {
			return WinvestServletStringToDate(dateTime, TimeZone.getDefault());

		}

		/**
		 * Returns null for null, empty or "-" input and for unparseable text. The length dispatch
		 * matches DateStringFormat except that it has no 14-character branch, so compact values go
		 * to the date-only parser.
		 */
		public static Date WinvestServletStringToDate(String dateTime, TimeZone tz) {
			Date newDate = null;
			if ((!Utils.isNullOrEmpty(dateTime)) && (!dateTime.equals("-")))
				try {

					if (dateTime.length() > 16) {
						DateFormat dateFormat = FormatterUtils
								.getDateFormat("yyyy-MM-dd HH:mm:ss");
						dateFormat.setTimeZone(tz);
						newDate = dateFormat.parse(dateTime);
					} else if (dateTime.length() == 16) {
						DateFormat dateFormat = FormatterUtils
								.getDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
						dateFormat.setTimeZone(tz);
						newDate = dateFormat.parse(dateTime);
					} else {
						DateFormat dateFormat = FormatterUtils
								.getDateFormat("yyyy-MM-dd", Locale.ENGLISH);
						dateFormat.setTimeZone(tz);
						newDate = dateFormat.parse(dateTime);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			return newDate;
		}
		
		public static Date WinvestServletStringToDate(String strDate,
				String dateFormat) {
			return WinvestServletStringToDate(strDate, dateFormat, TimeZone
					.getDefault());
		}

		/**
		 * Only null and "-" are screened out; an empty string reaches the parser, fails both
		 * attempts and gives null.
		 */
		public static Date WinvestServletStringToDate(String strDate,
				String dateFormat, TimeZone tz) {
			Date dt = null;
			DateFormat formatter = null;
			if ((strDate != null) && (!strDate.equals("-"))) {
				formatter = FormatterUtils.getDateFormat(dateFormat);
				try {

					// Set before each parse because the fallback below builds a fresh formatter
					// that also needs the zone.
					formatter.setTimeZone(tz);
					dt = formatter.parse(strDate);

				} catch (ParseException e) {

					// The fallback pattern is the same text as GREEN_FORMAT; if it also fails,
					// null is returned.
					formatter = FormatterUtils
							.getDateFormat("yyyy-MM-dd'T'HH:mm:ss'+'HH:mm");
					try {
						formatter.setTimeZone(tz);
						dt = formatter.parse(strDate);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				}
			}
			return dt;
		}

		/**
		 * Formats as MM/dd/yyyy. Null gives "-", and a formatting failure leaves the GMT text.
		 */
		public static String DefaultStringFormat(Date dt) {
			if (dt!= null)
			  {
			    String newDate = dt.toGMTString();
			    try
			    {
			      DateFormat df = FormatterUtils.getDateFormat("MM/dd/yyyy");
			      newDate = df.format(dt);
			    }
			    catch (Exception ex)
			    {
			      ex.printStackTrace();
			    }
			    return newDate;
			  }
			    else
			      return "-";
		}

		/**
		 * Dates that fail valDate are treated like null and give "-".
		 */
		public static String DateToStringFormat(Date dt, String format) {
			if (dt != null && valDate(dt)) {

				String strDate = dt.toGMTString();
				try {
					DateFormat df = FormatterUtils.getDateFormat(format);
					strDate = df.format(dt);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return strDate;
			} else {
				return "-";
			}

		}
		
		/**
		 * The input is epoch milliseconds as text, for example "0" for the epoch itself. There are
		 * three outcomes: "-" for null or empty input, the formatted date, or null when parsing
		 * the number or formatting fails.
		 */
		public static String getFormatedDateTime(String inputDateTimeInMilliSecond, String outputDateFormat)
		{
			if((inputDateTimeInMilliSecond != null) && (!inputDateTimeInMilliSecond.isEmpty()))
			{
				try
				{
					DateFormat f = FormatterUtils.getDateFormat(outputDateFormat);
					return f.format(new Date(Long.parseLong(inputDateTimeInMilliSecond)));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
					
			}
			else
			{
				return "-";
			}
			
			return null;
		}

		/**
		 * True only when the date is strictly after the fixed threshold, which is parsed in the
		 * formatter's zone on each call; a date equal to the threshold counts as invalid, and so
		 * does null.
		 */
		public static boolean valDate(Date dt) {
			if (dt != null) {
				Date minValue = null;
				try {
					String ds = "1970-01-01 08:00:00";
					DateFormat format = FormatterUtils
							.getDateFormat("yyyy-MM-dd HH:mm:ss");
					minValue = format.parse(ds.trim());

				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (null != minValue && dt != null) {
					return dt.after(minValue);
				}
			}
			return false;
		}

	}

	public static class PriceQtyFormatter {

		/**
		 * Null or empty values and values isNumeric rejects give "-". A string such as "1,234.5"
		 * has its commas removed to "1234.5" before parsing.
		 */
		public static String formatObject(Object value, String pattern) {
			String r = "-";
			if (Utils.isNullOrEmpty(value))
				return r;
			if (!isNumeric(value)) {
				return r;
			}
			
			Format decimalFormat = FormatterUtils
					.getDecimalFormat(pattern);
			
			BigDecimal number;
			
			try {
				// toPlainString avoids exponent text such as 1E+3 that BigDecimal.toString can
				// produce, which the comma-stripping path would otherwise pass on.
				number = Utils.parseBigDecimal(value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString().replaceAll(",", "").trim());
			} catch (Exception e) {
				return "-";
			}

			return decimalFormat.format(number);
		}

		/**
		 * Each overload in this chain supplies one default (HALF_UP rounding, no plus sign, empty
		 * caption, zeros not suppressed) until formatDecimalDetailed is called without
		 * parentheses.
		 */
		public static String formatDecimal(BigDecimal bNumber, String pattern) {
			return formatDecimal(bNumber, pattern, RoundingMode.HALF_UP);
		}

		public static String formatDecimal(BigDecimal bNumber, String pattern, RoundingMode pRoundingMode) {
			return formatDecimal(bNumber, pattern, pRoundingMode, false);
		}

		public static String formatDecimal(BigDecimal bNumber, String pattern, RoundingMode pRoundingMode, boolean showSignPositive) {
			
			return formatDecimal(bNumber, pattern, pRoundingMode, showSignPositive, "");
		}
		
		public static String formatDecimal(BigDecimal bNumber, String pattern, RoundingMode pRoundingMode, boolean showSignPositive, String sNoItemCaption) {
			return formatDecimal(bNumber, pattern, pRoundingMode, showSignPositive, sNoItemCaption, false);
		}
		
		public static String formatDecimal(BigDecimal bNumber, String pattern, RoundingMode pRoundingMode, boolean showSignPositive
											, String sNoItemCaption, boolean ignoreZeroFlag) {
			return formatDecimalDetailed(bNumber, pattern, pRoundingMode, showSignPositive, sNoItemCaption, ignoreZeroFlag, false);
		}

		/**
		 * In this chain the pattern comes from the number itself via getPriceFormat;
		 * includeZeroLetter is passed as its truncZeroDigit flag, so 12.3400 gives "#,##0.00" when
		 * true and "#,##0.0000" when false.
		 */
		public static String formatDecimal(BigDecimal bNumber, boolean includeZeroLetter) {
			return formatDecimal(bNumber, includeZeroLetter, RoundingMode.HALF_UP);
		}

		public static String formatDecimal(BigDecimal bNumber, boolean includeZeroLetter, RoundingMode pRoundingMode) {
			// Jumps straight to the seven-argument overload, filling every remaining default in
			// one step.
			return formatDecimal(bNumber, includeZeroLetter, pRoundingMode, false, "", false, false);
		}

		public static String formatDecimal(BigDecimal bNumber, boolean includeZeroLetter, RoundingMode pRoundingMode, boolean showSignPositive) {
			
			return formatDecimal(bNumber, includeZeroLetter, pRoundingMode, showSignPositive, "");
		}
		
		public static String formatDecimal(BigDecimal bNumber, boolean includeZeroLetter, RoundingMode pRoundingMode, boolean showSignPositive, String sNoItemCaption) {
			return formatDecimal(bNumber, includeZeroLetter, pRoundingMode, showSignPositive, sNoItemCaption, false);
		}
		
		public static String formatDecimal(BigDecimal bNumber, boolean includeZeroLetter, RoundingMode pRoundingMode, boolean showSignPositive
											, String sNoItemCaption, boolean ignoreZeroFlag) {
			return formatDecimal(bNumber, includeZeroLetter, pRoundingMode, showSignPositive, sNoItemCaption, ignoreZeroFlag, false);
		}
		
		public static String formatDecimal(BigDecimal bNumber, boolean includeZeroLetter, RoundingMode pRoundingMode, boolean showSignPositive
											, String sNoItemCaption, boolean ignoreZeroFlag, boolean addParenthesis) {
			return formatDecimalDetailed(bNumber, getPriceFormat(bNumber, includeZeroLetter), pRoundingMode
										, showSignPositive, sNoItemCaption, ignoreZeroFlag, addParenthesis);
		}

		// An empty pattern is derived from the number's own significant decimal digits
		private static String formatDecimalDetailed(BigDecimal bNumber, String pattern, RoundingMode pRoundingMode, boolean showSignPositive
											, String sNoItemCaption, boolean ignoreZeroFlag, boolean addParenthesis) {
			String sReturnValue = "";
			// isNumeric already returns false for null, so null values also take this branch and
			// show the caption, or "-" when the caption is empty.
			if (!isNumeric(bNumber) || bNumber==null)
				sReturnValue = Utils.isNullOrEmpty(sNoItemCaption) ? "-" : sNoItemCaption;
			else
			{
				// compareTo ignores scale, so 0.00 counts as zero here as well.
				if(BigDecimal.ZERO.compareTo(bNumber)==0 && ignoreZeroFlag)
				{
					sReturnValue = Utils.isNullOrEmpty(sNoItemCaption) ? "-" : sNoItemCaption;
				}else{
				if(Utils.isNullOrEmpty(pattern))
				{
					StringBuilder pricePattern = new StringBuilder("#,##0");
					
					// Trailing zeros are trimmed but at least one decimal is kept: 5.250 gives 2
					// digits and "#,##0.00", and 5.000 gives "#,##0.0".
					int digit = getDigit(bNumber, true);
					if (digit > 0)
					{
						pricePattern.append(".");
					}
					for(int i=0;i<digit;i++)
					{
						pricePattern.append("0");
					}
					pattern = pricePattern.toString();	
				}
			
				Format df = FormatterUtils.getDecimalFormat(pattern, pRoundingMode);
				// Parentheses take precedence over the plus sign: -3.5 is formatted from its
				// absolute value and wrapped. A plus sign is added only to strictly positive
				// values, never to zero.
				if(addParenthesis && bNumber.compareTo(BigDecimal.ZERO) < 0)
				{
					sReturnValue = df.format(bNumber.abs());
					sReturnValue = "(" + sReturnValue + ")";
				}
				else if(showSignPositive)
				{
					String tmp = df.format(bNumber);
					sReturnValue = bNumber.compareTo(BigDecimal.ZERO) > 0 ? "+" + tmp : tmp;
				}
				else
					sReturnValue = df.format(bNumber);
				}
			}
			
			return sReturnValue;
		}
		
		/**
		 * Null and any type other than NBigDecimal, Number or String count as non-numeric. For an
		 * NBigDecimal the result depends only on isNaN.
		 */
		private static boolean isNumeric(Object value)
		{
			if(value instanceof NBigDecimal){
				return !((NBigDecimal)value).isNaN();
			}
			else if(value instanceof Number){
				return true;
			}
			else if(value instanceof String){
				try {
					String val = ((String)value).replaceAll(",", "").trim();
					// Built only to test the text; NumberFormatException means the string is not
					// numeric, and the value itself is discarded.
					new BigDecimal(val);
				} catch (NumberFormatException nfe) { 
					return false;
				}
				
				return true;
			}
			
			return false;
		}
		

		/**
		 * Builds a grouping pattern with exactly that many zero decimals: 2 gives "#,##0.00", and
		 * zero or a negative count gives "#,##0".
		 */
		public static String getDecimalFormat(int decimalPlaces)
		{
			StringBuilder qtyPattern = new StringBuilder("#,##0");
			if(decimalPlaces > 0)
			{
				qtyPattern.append(".");
			}
			
			for(int i=0;i<decimalPlaces;i++)
			{
				qtyPattern.append("0");
			}
			
			return qtyPattern.toString();
		}
		
		public static String getPriceFormat(int decimalPlaces)
		{
			return getDecimalFormat(decimalPlaces);
		}
		
		/**
		 * Builds the same pattern as getDecimalFormat inline. Null, non-numeric or unparseable
		 * values give "-".
		 */
		public static String formatPrice(Object v, int decimalPlaces) {
			
			String r = "-";
			
			if(v == null || !isNumeric(v))
				return r;
			
			BigDecimal num;

			try {
				num = Utils.parseBigDecimal(v  instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString().replaceAll(",", "").trim());
			} catch (Exception e) {
				return "-";
			}
			
			StringBuilder qtyPattern = new StringBuilder("#,##0");
			
			if(decimalPlaces > 0)
			{
				qtyPattern.append(".");
				
				for(int i=0;i<decimalPlaces;i++)
				{
					qtyPattern.append("0");
				}
			}
	
			Format decimalFormat = FormatterUtils.getDecimalFormat(qtyPattern.toString());
	
			return decimalFormat.format(num);
		}

		/**
		 * Defaults the pattern to FormatterUtils.PATTERN_PRICE.
		 */
		public static String formatPrice(Object value) {
			return formatPrice(value, FormatterUtils.PATTERN_PRICE);
		}

		public static String formatPrice(Object value, String pattern) {
			return formatPrice(value, pattern, false);
		}
		
		public static String formatPrice(Object value, String pattern, boolean addParenthesis) {			
			return formatPrice(value, pattern, addParenthesis, false);					
		}
		
		/**
		 * When zero checking is on and no caption is given, the caption defaults to "N/A".
		 */
		public static String formatPrice(Object number, String pattern, boolean addParenthesis, boolean checkZeroValue) {
			return formatPrice(number, pattern, addParenthesis, checkZeroValue, "N/A");
		}
		
		public static String formatPrice(Object number, String pattern, boolean addParenthesis, boolean checkZeroValue, String sNoItemCaption){
			return formatPrice(number, pattern, addParenthesis, checkZeroValue, sNoItemCaption, false);			
		}
		
		public static String formatPrice(Object number, String pattern, boolean addParenthesis, boolean checkZeroValue, boolean showSign)
		{
			return formatPrice(number, pattern, addParenthesis, checkZeroValue, "N/A", showSign);
		}
		/**
		 * Defaults addOutParenthesis to true, so negatives are wrapped whenever addParenthesis is
		 * set.
		 */
		public static String formatPrice(Object number, String pattern, boolean addParenthesis, boolean checkZeroValue, String sNoItemCaption, boolean showSign){			
			return formatPrice(number, pattern, addParenthesis, checkZeroValue, sNoItemCaption, showSign, true);
		}
		public static String formatPrice(Object number, String pattern, boolean addParenthesis, boolean checkZeroValue, String sNoItemCaption, boolean showSign, boolean addOutParenthesis){
			
			String r = "-";
		
			// Invalid input shows the caption only when checkZeroValue is set; otherwise it shows
			// "-".
			if(Utils.isNullOrEmpty(number) || !isNumeric(number))
				return checkZeroValue ? sNoItemCaption : r;
			
			BigDecimal num;
						
			try {
				//BigDecimal values are parsed from their plain string; other values have grouping commas stripped
				num = Utils.parseBigDecimal(number instanceof BigDecimal ? ((BigDecimal) number).toPlainString() : number.toString().replaceAll(",", "").trim());
			} catch (Exception e) {
				return r;
			}
						
			if(num.compareTo(BigDecimal.ZERO) == 0 && checkZeroValue)
				return sNoItemCaption;
			
			Format decimalFormat = FormatterUtils.getDecimalFormat(pattern);
			
			// When addParenthesis is set but addOutParenthesis is not, negatives are formatted as
			// they are, sign included, and showSign has no effect on them.
			if(addParenthesis && num.compareTo(BigDecimal.ZERO) < 0)
			{
				if(addOutParenthesis)
				{
					//draw add out parenthesis
					BigDecimal positiveNum = num.abs();
					r = decimalFormat.format(positiveNum);
					r = "(" + r + ")";
				}
				else
					r = decimalFormat.format(num);
			}
			else 
			{
				r = decimalFormat.format(num);
				// The plus sign is added only for strictly positive values, so zero and negatives
				// are left as formatted.
				if(showSign){					
					r = num.compareTo(BigDecimal.ZERO) > 0 ? "+" + r : r;
				}
			}
					
			return r;
		}

		/**
		 * An empty pattern makes formatQty use FormatterUtils.PATTERN_QUANTITY.
		 */
		public static String formatQty(Object value) {
			return formatQty(value, "");
		}
		
		public static String formatQty(Object value, String pattern) {
			return formatQty(value, pattern, false);
		}
		
		public static String formatQty(Object value, boolean addParethesis) {
			return formatQty(value, "", addParethesis);
		}
		
		public static String formatQty(Object value, String pattern, boolean addParethesis) {
			
			String r = "-";
			if(value == null || !isNumeric(value))
				return r;
			
			BigDecimal number;
						
			try {
				//BigDecimal values are parsed from their plain string; other values have grouping commas stripped
				number = Utils.parseBigDecimal(value  instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString().replaceAll(",", "").trim());
			} catch (Exception e) {
				return r;
			}

			Format decimalFormat = FormatterUtils
					.getDecimalFormat(Utils.isNullOrEmpty(pattern) ? FormatterUtils.PATTERN_QUANTITY
							: pattern);
			
			// Negatives are shown as their absolute value in parentheses, for example -12 as
			// "(12)" in a grouping pattern with no decimals.
			if(addParethesis && number.compareTo(BigDecimal.ZERO) < 0)
			{
				BigDecimal positiveNum = number.abs();
				r = decimalFormat.format(positiveNum);
				r = "(" + r + ")";
			}
			else
				r = decimalFormat.format(number);			

			return r;
		}

		/**
		 * Counts every character after the first '.', trailing zeros included: "1.250" gives 3. A
		 * leading dot gives 0 because the index must be above zero, so ".5" gives 0.
		 */
		public static int getDigit(String value) {
			if (Utils.isNullOrEmpty(value))
				return 0;

			int decimal = value.indexOf('.');
			if (decimal > 0)
				return value.substring(decimal + 1).length();
			else
				return 0;
		}
		
		/**
		 * value must be non-null, because toPlainString is called on it directly. With truncation,
		 * trailing zeros are dropped down to one kept digit: 2.500 gives 1 and 2.000 gives 1,
		 * while 7 gives 0.
		 */
		public static int getDigit(BigDecimal value, boolean truncByZeroDigit) {
			String sNum = value.toPlainString();
			int decimal = sNum.indexOf('.');
			
			int newDecimal = 0;
			
			if (decimal > 0)
			{
				String sDigit = sNum.substring(decimal + 1);				
				newDecimal = sDigit.length();
				
				if(truncByZeroDigit)
				{
					//trunc zero digit with the end of string decimal
					for(int i=sDigit.length()-1; i>0 && sDigit.toCharArray()[i] == '0';i--)
					{
						newDecimal--;
					}
				}				
			}
			
			return newDecimal;
		}
		
		/**
		 * A null price gives "#,##0"; otherwise the decimals follow getDigit, so 1.50 with
		 * truncation gives "#,##0.0".
		 */
		public static String getPriceFormat(BigDecimal priceValue, boolean truncZeroDigit)
		{
			StringBuilder sb = new StringBuilder("#,##0");
			if (priceValue != null)
			{
				int digit = getDigit(priceValue, truncZeroDigit);
				
				if (digit > 0) 
					sb.append(".");
				
				for(int i=0;i<digit;i++)
				{
					sb.append("0");
				}
			}
						
			return sb.toString();
		}

		public static String toPercentageString(Object num, int decimal) {
			if (num == null)
				return "";
			// number is statically a BigDecimal, so the next call resolves to the BigDecimal
			// overload rather than recursing into this one.
			BigDecimal number = Utils.parseBigDecimal(num);
			
			return toPercentageString(number, decimal);
		}
		
		//DEFAULT DECIMAL: 3
		public static String calculatePercentageString(Object a, Object b) {
			return calculatePercentageString(a, b, 3);
		}
		
		public static String calculatePercentageString(Object a, Object b, int decimal) {			
			return calculatePercentageString(a, b, decimal, false);
		}
		
		/**
		 * a must pass isNumeric, and a null or zero b gives "-" before any division. The ratio is
		 * kept to 6 places with HALF_UP and then shown as a percentage: a=1, b=3 gives 0.333333,
		 * shown as "33.333%" with 3 decimals in an English locale.
		 */
		public static String calculatePercentageString(Object a, Object b, int decimal, boolean showPositiveSign) {
			if (a==null || !isNumeric(a))
				return "-";
			
			BigDecimal bB = Utils.parseBigDecimal(b);
			
			if (bB == null || bB.compareTo(BigDecimal.ZERO) == 0)
				return "-";
			
			BigDecimal bNumberA = Utils.parseBigDecimal(a);
			
			if (bNumberA == null) 
				return "-";
			
			try{
				// The fixed scale of 6 limits precision before percent formatting, so asking for
				// more than 4 percent decimals only shows padding zeros.
				bNumberA = bNumberA.divide(bB, 6, RoundingMode.HALF_UP);
				String tmp = toPercentageString(bNumberA, decimal);
				
				if(showPositiveSign && bNumberA.compareTo(BigDecimal.ZERO) == 1) 
					tmp = "+" + tmp;
				
				return tmp;
			}
			catch(Exception e){
				e.printStackTrace();
				return "-";
			}
		}

		public static String toPercentageString(BigDecimal num, int decimal) {
			return toPercentageString(num, decimal, false);
		}
		
		/**
		 * Setting the minimum fraction digits also raises the percent instance's default maximum,
		 * so exactly `decimal` places appear: 0.12345 with 2 gives "12.35%" after HALF_UP. The
		 * output symbol and separators follow the default locale.
		 */
		public static String toPercentageString(BigDecimal num, int decimal, boolean showPositiveSign) {
			String r = "";
			if (num == null)
				return r;

			try {
				NumberFormat nf = NumberFormat.getPercentInstance();
				nf.setMinimumFractionDigits(decimal);
				nf.setRoundingMode(RoundingMode.HALF_UP);
				r = nf.format(num);

				if(showPositiveSign && num.compareTo(BigDecimal.ZERO) == 1 )
				{
					r = "+" + r;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return r;
		}	
		
		public static String formatPercentage(Object number, int decimalPlaces) {
			return formatPercentage(number, decimalPlaces, false);
		}
		
		/**
		 * Treats the input as already being a percentage by dividing it by 100 first: 12.5 with 2
		 * places gives 0.125 and then "12.50%".
		 */
		public static String formatPercentage(Object number, int decimalPlaces, boolean showPositiveSign) {
			return calculatePercentageString(number, 100, decimalPlaces, showPositiveSign);
		}

		/**
		 * Only delegates to Utils.parseBigDecimal.
		 */
		@Deprecated
		public static BigDecimal WinvestServletStringtoBigDecimal(String value) {
			return Utils.parseBigDecimal(value);
		}
	}

}
