package com.dravador.android.app.net;

/**
 * The mall server's API; each call replies with the BaseBean envelope.
 */
public interface ApiService {
}
