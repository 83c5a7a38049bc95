package com.zalraren.downloadapp;

/**
 * Binding-variable ids of the app module. DataBinderMapperImpl.InnerBrLookup maps the same ids
 * back to these names, and the binding classes' setVariable compare against them.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int binding = 2;

  public static final int clickMethod = 3;

  public static final int holder = 4;

  public static final int mbicData = 5;

  public static final int onairdata = 6;

  public static final int talkdata = 7;

  public static final int viewmodel = 8;

  public static final int vodPlayerViewModel = 9;
}
