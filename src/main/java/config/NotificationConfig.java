package config;

import app.bridge.PluginHandler;

public final class NotificationConfig {
  /** Holds the icon's resource name in valueA and its type in valueB. */
  public final PluginHandler icon;
  public final String title;
  public final String text;
  public final boolean ongoing;
  public final Integer color;

  public NotificationConfig(PluginHandler icon, String title, String text, boolean ongoing,
      Integer color) {
    this.icon = icon;
    this.title = title;
    this.text = text;
    this.ongoing = ongoing;
    this.color = color;
  }
}
