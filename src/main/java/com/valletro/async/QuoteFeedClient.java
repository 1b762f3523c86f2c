package com.valletro.async;

import android.content.Context;
import android.net.Proxy;

import com.valletro.model.AAIndicesData;
import com.valletro.model.AAQuoteData;
import com.valletro.proxy.HttpProxySocket;
import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class QuoteFeedClient extends Thread {

    private static QuoteFeedClient instance;
    private QuoteListener listener;
    boolean running;
    Socket socket;
    private HashMap indices, quotes, rawQuotes, names, prices, volumes, statuses, remarks, extras, tags, flags, times, codes, details;
    ArrayList outgoing = new ArrayList();
    private final static String[] modes = new String[] { "", "", "" };
    private String mode;
    private String proxyHost;
    private int proxyPort;
    private final Object lock = new Object();
    private OutgoingWriter writer;
    WritableByteChannel channel;

    public static QuoteFeedClient getInstance(Context context) {
        if (instance == null) {
            instance = new QuoteFeedClient(context);
        }
        return instance;
    }

    public void sendHeartbeat() {
        this.queueMessage("");
    }

    public State setModeAndStart(int mode) {
        this.mode = modes[mode];
        State state = this.getState();
        if (state == State.NEW) {
            this.start();
        }
        return state;
    }

    public void unsubscribe(String code) {
        synchronized (lock) {
            if (quotes.containsKey(code)) {
                quotes.remove(code);
                queueMessage("" + code + "");
            }
        }
    }

    public void queueMessage(String s) {
        outgoing.add(s);
    }

    public void disconnect() {
        synchronized (lock) {
            Set c = new HashSet(quotes.keySet());
            Iterator it = c.iterator();
            while (it.hasNext()) {
                unsubscribe((String) it.next());
            }
        }
        running = false;
        new SocketCloser(this).execute(new Integer[] { 0 });
        writer = null;
        instance = null;
    }

    public void setListener(QuoteListener listener) {
        this.listener = listener;
    }

    public void subscribe(String code) {
        synchronized (lock) {
            if (!quotes.containsKey(code)) {
                quotes.put(code, null);
                queueMessage("" + mode + "" + code + "");
            } else {
                if (quotes.get(code) != null) {
                    ((AAQuoteData) quotes.get(code)).setSubscribed(true);
                    if (listener != null) {
                        listener.onQuotesUpdated(quotes);
                    }
                }
            }
        }
    }

    private boolean storeIndex(AAIndicesData index) {
        if (index != null) {
            if ("".equals(index.getSymbol()) || "".equals(index.getSymbol())) {
                indices.put(index.getSymbol(), index);
                return true;
            }
        }
        return false;
    }

    public QuoteFeedClient(Context context) {
        String connectType = NetworkUtils.getConnectionType(context);
        if (connectType.equals("wifi")) {
            proxyHost = null;
            proxyPort = 0;
        } else {
            proxyHost = Proxy.getDefaultHost();
            proxyPort = Proxy.getDefaultPort();
            if (proxyPort < 0) {
                proxyPort = 80;
            }
        }
        this.running = true;
        this.indices = new HashMap();
        this.quotes = new HashMap();
        this.rawQuotes = new HashMap();
        this.names = new HashMap();
        this.prices = new HashMap();
        this.volumes = new HashMap();
        this.statuses = new HashMap();
        this.remarks = new HashMap();
        this.extras = new HashMap();
        this.tags = new HashMap();
        this.flags = new HashMap();
        this.times = new HashMap();
        this.codes = new HashMap();
        this.details = new HashMap();
    }

    @Override
    public void run() {
        if (proxyHost != null && proxyHost.length() > 0) {
            InetSocketAddress proxySocketAddress = new InetSocketAddress(proxyHost, proxyPort);
            java.net.Proxy proxyFix = new java.net.Proxy(java.net.Proxy.Type.HTTP, proxySocketAddress);
            try {
                socket = new HttpProxySocket(proxyFix, "quote-push.example", 443);
                try {
                    socket.setSoTimeout(10 * 1000);
                } catch (SocketException ex) {
                    //Do nothing
                }
            } catch (IOException ex) {
                if (listener != null) {
                    listener.onConnectionFailed();
                }
                return;
            }
        } else {
            socket = new Socket();
            try {
                socket.setSoTimeout(10 * 1000);
            } catch (SocketException ex) {
                //Do nothing
            }
            InetSocketAddress socketAddress = new InetSocketAddress("quote-push.example", 443);
            try {
                socket.connect(socketAddress);
            } catch (IOException ex) {
                if (listener != null) {
                    listener.onConnectionFailed();
                }
                return;
            }
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            channel = Channels.newChannel(socket.getOutputStream());
            String line = null;
            writer = new OutgoingWriter(this);
            writer.start();
            if (listener != null) {
                listener.onConnected();
            }
            TokenReader mainTk, subTk;
            String quoteCode;
            while (running) {
                try {
                    line = reader.readLine();
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onConnectionFailed();
                    }
                    break;
                }
                // End of stream: the server closed the connection.
                if (line == null) {
                    if (listener != null) {
                        listener.onConnectionFailed();
                    }
                    break;
                }

                synchronized (lock) {
                    if (line.length() > 0 && line.startsWith("")) {
                        mainTk = TokenizerFactory.create(line, "\r\n");
                        rawQuotes.clear();
                        names.clear();
                        prices.clear();
                        volumes.clear();
                        statuses.clear();
                        remarks.clear();
                        extras.clear();
                        tags.clear();
                        flags.clear();
                        times.clear();
                        codes.clear();
                        details.clear();
                        while (mainTk.hasNext()) {
                            subTk = TokenizerFactory.create(mainTk.next(), "#");
                            subTk.next();
                            String key;
                            try {
                                key = subTk.next();
                                quoteCode = subTk.next();
                            } catch (Exception ex) {
                                continue;
                            }
                            if (key.equals("")) {
                                rawQuotes.put(quoteCode, subTk.next());
                                names.put(quoteCode, subTk.next());
                                prices.put(quoteCode, subTk.next());
                                volumes.put(quoteCode, subTk.next());
                                tags.put(quoteCode, subTk.next());
                                if (subTk.hasNext()) {
                                    remarks.put(quoteCode, subTk.next());
                                } else continue;
                                if (subTk.hasNext()) {
                                    codes.put(quoteCode, subTk.next());
                                } else continue;
                                details.put(quoteCode, subTk.next());
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    names.put(quoteCode, subTk.next());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    volumes.put(quoteCode, subTk.next());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    prices.put(quoteCode, subTk.next());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    statuses.put(quoteCode, subTk.next().trim());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    remarks.put(quoteCode, subTk.next());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    extras.put(quoteCode, subTk.next());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    codes.put(quoteCode, subTk.next());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    details.put(quoteCode, subTk.next());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    tags.put(quoteCode, subTk.next());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    String extra = null;
                                    if ((extra = (String) tags.get(quoteCode)) != null) {
                                        tags.put(quoteCode, extra + "|" + subTk.next());
                                    } else {
                                        tags.put(quoteCode, subTk.next());
                                    }
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    flags.put(quoteCode, subTk.next());
                                } else continue;
                                if (subTk.hasNext()) {
                                    times.put(quoteCode, subTk.next());
                                }
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    times.put(quoteCode, subTk.next());
                                } else continue;
                            } else if (key.equals("")) {
                                if (subTk.hasNext()) {
                                    flags.put(quoteCode, subTk.next());
                                }
                            }
                        }
                        Set altered = quotes.keySet();
                        for (Iterator alteredItr = altered.iterator(); alteredItr.hasNext(); ) {
                            String key = (String) alteredItr.next();
                            if (rawQuotes.get(key) != null) {
                                AAQuoteData quote = (AAQuoteData) quotes.get(key);
                                AAQuoteData newQuote = new AAQuoteData((String) rawQuotes.get(key));

                                String encodedDesp;
                                if (mode.equals("")) {
                                    encodedDesp = NetworkUtils.decodeLatin1Text(newQuote.getDesp());
                                    newQuote.setDesp(encodedDesp);
                                } else if (mode.equals("")) {
                                    encodedDesp = NetworkUtils.decodeLatin1TextAgain(newQuote.getDesp());
                                    newQuote.setDesp(encodedDesp);
                                }
                                newQuote.setSymbol(key);
                                newQuote.parsePriceData((String) names.get(key));
                                if (remarks.get(key) != null && !((String) remarks.get(key)).trim().equals("")) {
                                    newQuote.parseWarrantData((String) remarks.get(key));
                                }
                                if (statuses.get(key) != null && (((String) statuses.get(key)).toUpperCase().contains("TRADING SUSPENDED") ||
                                        ((String) statuses.get(key)).toUpperCase().contains("TRADING CEASED"))) {
                                    newQuote.setSnapshot(true);
                                }
                                newQuote.parseBidData((String) prices.get(key));
                                newQuote.parseAskData((String) volumes.get(key));
                                newQuote.parseCasData((String) codes.get(key));
                                if (details.get(key) != null && !((String) details.get(key)).trim().equals("")) {
                                    newQuote.parseVcmData((String) details.get(key));
                                }
                                quotes.put(key, newQuote);
                            } else if (quotes.get(key) == null) {
                                continue;
                            } else {
                                if (prices.get(key) != null) {
                                    ((AAQuoteData) quotes.get(key)).parseBidData((String) prices.get(key));
                                }
                                if (volumes.get(key) != null) {
                                    ((AAQuoteData) quotes.get(key)).parseAskData((String) volumes.get(key));
                                }
                                if (names.get(key) != null) {
                                    ((AAQuoteData) quotes.get(key)).parsePriceData((String) names.get(key));
                                }
                                if (remarks.get(key) != null && !((String) remarks.get(key)).trim().equals("")) {
                                    ((AAQuoteData) quotes.get(key)).parseWarrantData((String) remarks.get(key));
                                }
                                ((AAQuoteData) quotes.get(key)).parseCasData((String) codes.get(key));
                                if (details.get(key) != null && !((String) details.get(key)).trim().equals("")) {
                                    ((AAQuoteData) quotes.get(key)).parseVcmData((String) details.get(key));
                                }
                            }

                            if (tags.get(key) != null && !((String) tags.get(key)).trim().equals("")) {
                                if (!((AAQuoteData) quotes.get(key)).hasLastTransactions()) {
                                    ((AAQuoteData) quotes.get(key)).parseLastTransactions((String) tags.get(key));
                                } else {
                                    ((AAQuoteData) quotes.get(key)).parseLastTransaction((String) tags.get(key));
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onQuotesUpdated(quotes);
                        }
                    } else if (line.length() > 0 && line.startsWith("")) {
                        mainTk = TokenizerFactory.create(line, "\r\n");
                        boolean isIndexFull = false;
                        while (mainTk.hasNext()) {
                            subTk = TokenizerFactory.create(mainTk.next(), "#");
                            subTk.next();
                            try {
                                String key = subTk.next();
                                if (key.equals("")) {
                                    String indexType = subTk.next();
                                    if (indexType.equals("")) {
                                        while (subTk.hasNext()) {
                                            AAIndicesData index = new AAIndicesData(subTk.next(), true, null);
                                            if (index.getSymbol().equals("")) {
                                                continue;
                                            }
                                            if (storeIndex(index)) {
                                                isIndexFull = true;
                                            }
                                        }
                                        continue;
                                    }
                                    AAIndicesData index = new AAIndicesData(subTk.next(), true, indexType);
                                    if (indexType.equals("")) {
                                        continue;
                                    }
                                    if (storeIndex(index)) {
                                        isIndexFull = true;
                                    }
                                } else if (key.equals("")) {
                                    // ignored record type
                                }
                            } catch (Exception ex) {

                            }
                        }
                        if (isIndexFull) {
                            if (listener != null) {
                                listener.onIndicesUpdated(indices);
                            }
                        }
                    }
                }
            }
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e) {}
    }
}
