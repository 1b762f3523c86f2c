/*
 * Two document kinds, named by constant alone, with no code or label attached.
 */
package ttl.android.winvest.model.enums;

public enum DocumentIDType {
  W8BEN,
  USMDA;
}
