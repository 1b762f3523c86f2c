/*
 * Opens a TCP tunnel through an HTTP proxy: connect first connects the underlying socket to the
 * proxy address, then writes a CONNECT request naming the real target and reads the proxy's reply.
 * writeRequest assembles the request in one byte array and sends it line by line or all at once,
 * depending on batched. readResponse scans for the first line end and hands the buffer to
 * parseStatusLine. Each failed check goes through addError, which sets failed and appends to
 * errors; sendConnectRequest then closes the socket and throws those messages as an IOException.
 * Optional listeners observe the raw bytes read and written.
 */
package com.valletro.proxy;

import com.valletro.stream.Base64Codec;
import com.valletro.stream.EventInputStream;
import com.valletro.stream.EventOutputStream;
import com.valletro.stream.StreamListener;
import com.valletro.text.ValueParser;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

public class HttpProxySocket extends Socket {
	
	/**
	 * Request pieces are encoded with the platform default charset; http10Token and http11Token
	 * are both 8 bytes long, which headerOverhead relies on.
	 */
	private static final byte [] 
			connectToken = "CONNECT ".getBytes(),
			hostToken = "HOST: ".getBytes(),
			crlf = "\r\n".getBytes(),
			http10Token = "HTTP/1.0".getBytes(),
			http11Token = "HTTP/1.1".getBytes(),
			proxyAuthToken = "Proxy-Authorization: ".getBytes(),
			authToken = "Authorization: ".getBytes(),
			basicToken = "basic ".getBytes();
	/**
	 * Fixed bytes of a request without credentials: 8 + 6 + 8 + 3*2 = 28. Taking http10Token's
	 * length also covers HTTP/1.1, because both tokens have the same length.
	 */
	private static final int headerOverhead = connectToken.length + hostToken.length + http10Token.length + 3*crlf.length;

	/**
	 * When true, writeRequest sends the whole request with one write and flush; when false, each
	 * line is written and flushed as soon as it is built.
	 */
	private final boolean batched;
	/**
	 * Chooses which version token goes on the CONNECT line.
	 */
	private final boolean useHttp10;
	/**
	 * Where the underlying socket really connects; the address passed to connect is only named
	 * inside the CONNECT request.
	 */
	private final SocketAddress proxyAddress;
	
	/**
	 * Credentials are sent only when both values are non-null and non-empty.
	 */
	private String user;
	private String password;
	
	////////////////////////
	//After call to readResponse
	private int responseCode;
	private String responseMessage;
	
	/**
	 * Comma-joined messages from addError; it stays null until the first one.
	 */
	private String errors;
	/**
	 * Set only by addError and read by sendConnectRequest after the reply is parsed; nothing in
	 * this class clears it.
	 */
	private boolean failed = false;
	
	
	/**
	 * Either listener may be null, in which case the matching stream is used without a wrapper.
	 */
	private StreamListener inputListener, outputListener;
	
	private InputStream wrapInput(InputStream in) {
		return inputListener != null 
				? new EventInputStream(in, false, inputListener)
				: in;
	}
	
	/**
	 * The buffer holds headerOverhead plus one host:port length. A listener wraps the buffer, so
	 * it sees the bytes of each write call.
	 */
	private OutputStream wrapOutput(final OutputStream out, final boolean batched, final int len) {
		final OutputStream wrapped = new BufferedOutputStream(out, headerOverhead + len);
		return outputListener != null
				? new EventOutputStream(wrapped, false, outputListener)
				: wrapped;
	}
	
	/**
	 * Leaves the socket unconnected with a 1000 ms read timeout; the caller must then call
	 * connect.
	 */
	public HttpProxySocket(Proxy proxy) throws SocketException {
		this(proxy, false, false, 1000, null, null);
	}
	
	/**
	 * Connects at once with a read timeout of 0, which the Socket API treats as no timeout.
	 */
	public HttpProxySocket(final Proxy proxy, final String host, final int port) throws IOException {
		this(proxy, host, port, 0, null, null);
	}
	
	public HttpProxySocket(final Proxy proxy, final String host, final int port, final int timeoutMilli
			, final StreamListener inputListener, final StreamListener outputListener) throws IOException {
		this(proxy, false, false, timeoutMilli, inputListener, outputListener);
		// Socket.connect(SocketAddress) delegates to connect(address, 0), so the overridden
		// connect below runs the proxy handshake. That is why the delegated constructor must set
		// every field first.
		this.connect(new InetSocketAddress(host, port));
	}
	
	/**
	 * Rejects a null or non-HTTP proxy before any field is set; the read timeout is applied to the
	 * socket while it is still unconnected.
	 */
	public HttpProxySocket(final Proxy proxy, final boolean batchRequest, final boolean useHttp10
			, final int timeoutMilli, final StreamListener inputListener, final StreamListener outputListener) throws SocketException {
		if(proxy == null) {
			throw new NullPointerException("Missing proxy: You may use default socket instead of this");
		}
		if(proxy.type() != Proxy.Type.HTTP) {
			throw new IllegalArgumentException("Invalid proxy: MUST be a HTTP proxy.");
		}
		this.proxyAddress = proxy.address();
		this.batched = batchRequest;
		this.useHttp10 = useHttp10;
		this.inputListener = inputListener;
		this.outputListener = outputListener;
		super.setSoTimeout(timeoutMilli);
	}
	
	/**
	 * Reads through the optional listener in 1024-byte chunks until the first line feed. A line
	 * feed counts as valid when a carriage return appeared anywhere earlier in the input; the
	 * current chunk is then parsed, and otherwise the reply is recorded as malformed.
	 */
	protected void readResponse() throws IOException {
		//Only process first line. Content after that is discarded.
		InputStream in = wrapInput(super.getInputStream());
		
		//parse response
		boolean crFound = false;	//To verify protocol is correctly delimited
		byte [] buf = new byte[1024];
		read: while(true) {
			int len = in.read(buf);
			if(len == -1) {
				break read;
			}
			for(int idx = 0; idx < len; idx++) {
				byte bt = buf[idx];
				if(bt == '\r') {
					crFound = true;
				} else if(bt == '\n') {
					if(crFound) {
						// parseStatusLine expects the status line to begin at index 0 of this
						// chunk.
						parseStatusLine(buf);
						break read;
					}
					addError("Invalid HTTP Format:");
					break read;
				}
			}
		}
	}
	
	/**
	 * remote must be an InetSocketAddress, or the cast throws ClassCastException. An unresolved
	 * address is sent by its host name and a resolved one by its numeric IP text.
	 */
	protected void sendConnectRequest(SocketAddress remote, int timeoutMilli) throws IOException {
		InetSocketAddress endpoint = (InetSocketAddress)remote;
		String hostname = endpoint.isUnresolved() ? endpoint.getHostName() : endpoint.getAddress().getHostAddress();
		byte [] host = hostname.getBytes();
		byte [] port = String.valueOf(endpoint.getPort()).getBytes();
		
		writeRequest(host, port);
		readResponse();
		// Closing before throwing releases the proxy connection when the tunnel was refused or the
		// reply was malformed.
		if(failed) {
			close();
			throw new IOException(errors);
		}
	}
	
	/**
	 * Checks the fixed layout of HTTP/1.x, a space, three digits and a space by byte position. A
	 * failed check only records an error, so the later checks still run and every problem is
	 * reported together. Example: HTTP/1.1 200 OK has digits 2, 0 and 0 at indexes 9 to 11, which
	 * gives code 2*100 + 0*10 + 0 = 200, and the message starts at index 13.
	 */
	protected void parseStatusLine(byte [] buf) {
		int len = buf.length;
		//verify protocol
		if(
			buf[0] != 'H' || buf[1] != 'T' || buf[2] != 'T' || buf[3] != 'P' || buf[4] != '/' || buf[5] != '1' || buf[6] != '.' 
			|| (buf[7] != '0' && buf[7] != '1')
		) {
			addError("Invalid HTTP Protocol encoutered: " + new String(buf, 0, 8));
		}
		
		if(buf[8] != ' ') {
			addError("Invalid HTTP Format:(Missing spaces):IDX8");
		}
		
		//response code is 3 digit numeric
		if(!Character.isDigit(buf[9])
			|| !Character.isDigit(buf[10])
			|| !Character.isDigit(buf[11])) {
			addError("Non-numeric HTTP response code:" + new String(buf, 9, 3));
		}
		
		// Character.digit returns -1 for a non-digit, so the code is only meaningful when the
		// digit check above passed; any value other than 200 is recorded as a failure.
		int code = Character.digit(buf[11], 10) 
			+ Character.digit(buf[10], 10) * 10 
			+ Character.digit(buf[9], 10) * 100;
		
		if(code != 200) {
			addError("Invalid HTTP response code:" + new String(buf, 9, 3));
		}
		this.responseCode = code;
		
		int msgstart = 12;
		if(buf[msgstart] != ' ') {
			addError("Invalid HTTP Format:(Missing spaces):IDX12");
		}
		
		//The message runs to the end of the buffer
		try {
			msgstart++;
			this.responseMessage = new String(buf, msgstart, len - msgstart, "ASCII");
		} catch (UnsupportedEncodingException encodingEx) {
		}
	}
	
	/**
	 * Builds the CONNECT host:port HTTP/1.x line, then HOST: host:port, then, when credentials are
	 * present, Authorization and Proxy-Authorization basic lines, then the blank line that ends
	 * the header. Unbatched, each part is written and flushed and wIdx returns to 0, so the array
	 * is reused from its start; batched, all parts accumulate and go out in the final write.
	 */
	protected void writeRequest(byte [] host, byte [] port) throws IOException {
		OutputStream out = wrapOutput(super.getOutputStream(), batched, host.length + port.length + 1);
		final String user = this.user, password = this.password;
		final boolean authenticate = !ValueParser.isNullOrEmpty(user) && !ValueParser.isNullOrEmpty(password);
		
		// Example: a 9-byte host and a 4-byte port give 28 + (9+4+1)*2 + 5 = 61 bytes; host:port
		// appears twice, on the request line and in the HOST header.
		final int requestSize = headerOverhead + (host.length + port.length + 1)*2 + 5;
		
		// With credentials, the array gets extra room for the two credential headers.
		byte [] request = new byte[authenticate ? requestSize + (proxyAuthToken.length + basicToken.length + 64)*2 + 5 : requestSize];
		
		int wIdx = 0;
		System.arraycopy(connectToken, 0, request, wIdx, connectToken.length);
		wIdx += connectToken.length;
		System.arraycopy(host, 0, request, wIdx, host.length);
		wIdx += host.length;
		request[wIdx++] = ':';
		System.arraycopy(port, 0, request, wIdx, port.length);
		wIdx += port.length;
		request[wIdx++] = ' ';
		byte [] protocol = this.useHttp10 ? http10Token : http11Token;
		System.arraycopy(protocol, 0, request, wIdx, protocol.length);
		wIdx += protocol.length;
		System.arraycopy(crlf, 0, request, wIdx, crlf.length);
		wIdx += crlf.length;
		
		if(!batched) {
			out.write(request, 0, wIdx);
			out.flush();
			wIdx = 0;
		}
		
		System.arraycopy(hostToken, 0, request, wIdx, hostToken.length);
		wIdx += hostToken.length;
		System.arraycopy(host, 0, request, wIdx, host.length);
		wIdx += host.length;
		request[wIdx++] = ':';
		System.arraycopy(port, 0, request, wIdx, port.length);
		wIdx += port.length;
		System.arraycopy(crlf, 0, request, wIdx, crlf.length);
		wIdx += crlf.length;
		
		if(!batched) {
			out.write(request, 0, wIdx);
			out.flush();
			wIdx = 0;
		}
		
		if(authenticate) {
			// Both credential headers reuse these same encoded bytes.
			byte [] encodedCredentials = encodeCredentials(user + "" + password);

			System.arraycopy(authToken, 0, request, wIdx, authToken.length);
			wIdx += authToken.length;
			System.arraycopy(basicToken, 0, request, wIdx, basicToken.length);
			wIdx += basicToken.length;
			System.arraycopy(encodedCredentials, 0, request, wIdx, encodedCredentials.length);
			wIdx += encodedCredentials.length;
			System.arraycopy(crlf, 0, request, wIdx, crlf.length);
			wIdx += crlf.length;
			
			if(!batched) {
				out.write(request, 0, wIdx);
				out.flush();
				wIdx = 0;
			}
			
			System.arraycopy(proxyAuthToken, 0, request, wIdx, proxyAuthToken.length);
			wIdx += proxyAuthToken.length;
			System.arraycopy(basicToken, 0, request, wIdx, basicToken.length);
			wIdx += basicToken.length;
			System.arraycopy(encodedCredentials, 0, request, wIdx, encodedCredentials.length);
			wIdx += encodedCredentials.length;
			System.arraycopy(crlf, 0, request, wIdx, crlf.length);
			wIdx += crlf.length;
			
			if(!batched) {
				out.write(request, 0, wIdx);
				out.flush();
				wIdx = 0;
			}
		}
		
		//Last separator
		System.arraycopy(crlf, 0, request, wIdx, crlf.length);
		wIdx += crlf.length;
		
		if(!batched) {
			out.write(request, 0, wIdx);
			out.flush();
			wIdx = 0;
		}
		
		if(batched) {
			out.write(request, 0, wIdx);
			out.flush();
		}
	}
	
	/**
	 * A null input yields an empty array; any other input is turned into default-charset bytes and
	 * passed to Base64Codec.encode.
	 */
	static byte [] encodeCredentials(String credentials) {
		if(credentials == null) {
			return new byte[0];
		}
		return Base64Codec.encode(credentials.getBytes());
	}

	/**
	 * Marks the exchange as failed and appends the message to any earlier ones, separated by a
	 * comma.
	 */
	private void addError(String message) {
		failed = true;
		errors = errors != null ? errors + "," + message : message;
	}
	
	/**
	 * Connects to the proxy instead of the target, using the given timeout, then runs the CONNECT
	 * handshake over that connection. Reads of the reply are bounded by the read timeout set in
	 * the constructor.
	 */
	@Override
	public void connect(final SocketAddress to, int timeoutMilli) throws IOException {
		super.connect(this.proxyAddress, timeoutMilli);
		sendConnectRequest(to, timeoutMilli);
	}
}
