package ttl.android.winvest.model.ui.config;

/**
 * TimeInForceTypeInfo<br>
 * Time in force type information, configured like a validity type.<br>
 */
public class TimeInForceTypeInfo extends ValidityTypeInfo {}
