package com.zenvanex.app;

public final class R {
  private R() {
  }

  public static final class array {
    public static int android_wear_capabilities = 0x7f030000;

    private array() {
    }
  }

  public static final class color {
    public static int fondo_icono = 0x7f05000f;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 0x7f07001c;
    public static int logonourish = 0x7f07001d;

    private drawable() {
    }
  }

  public static final class string {
    public static int nombre_app = 0x7f0b005a;
    public static int url_base_api = 0x7f0b005b;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_NourishApp = 0x7f0c0008;

    private style() {
    }
  }

  public static final class xml {
    public static int network_security_config = 0x7f0e0000;

    private xml() {
    }
  }
}
