/*
 * Static slots for a shared instance and a logger, both starting null, and an eagerly created
 * Companion, plus mutable fields for repository, options, parser and Android context.
 */
package usercentrics.consent;

import android.content.Context;

import com.usercentrics.sdk.UsercentricsOptions;

import logging.Logger;

import app.network2.ResponseParser;

public final class UsercentricsHolder {

  public static UsercentricsHolder instance;

  public static final Companion Companion = new Companion();

  public static Logger logger;

  public ConsentRepository repository;
  public UsercentricsOptions options;
  public ResponseParser uiHandler;
  public Context context;
}
