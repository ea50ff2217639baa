/*
 * Three int identifiers read as static fields; the values skip one after the second.
 */
package app.ui;

public abstract class XmlRes {
  public static int backup_rules = 2132148224;

  public static int data_extraction_rules = 2132148225;

  public static int remote_config_defaults = 2132148227;
}
