package com.valletro.async;

import java.util.EventListener;
import java.util.HashMap;

public interface QuoteListener extends EventListener {
    void onConnected();
    void onConnectionFailed();
    void onIndicesUpdated(HashMap indices);
    void onQuotesUpdated(HashMap quotes);
}
