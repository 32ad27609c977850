package com.alridex.msj;

/** Ids of the layouts' binding variables, as the binding classes and screens use them (AppDataBinderMapper names 2 "present"). */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;

  /** activity, player, controlView, functionView: each layout's presenter variable */
  public static final int present = 2;
}
