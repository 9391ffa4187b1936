package de.fh.kiServer.networking;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * The connection to one agent: serialized objects in both directions.
 */
public class InputSource {
	private final Socket socket;
	private final ObjectOutputStream out;
	private final ObjectInputStream in;

	/**
	 * The socket's time limit, set before this constructor, also bounds the wait for the peer's
	 * stream header.
	 */
	public InputSource(Socket socket) throws IOException {
		this.socket = socket;
		// The output stream goes first, so both sides can read the other's stream header.
		out = new ObjectOutputStream(socket.getOutputStream());
		out.flush();
		in = new ObjectInputStream(socket.getInputStream());
	}

	public void write(Object object) throws IOException {
		out.writeObject(object);
		out.flush();
		// Without a reset a changed object written again would arrive as the old one.
		out.reset();
	}

	/**
	 * Throws SocketTimeoutException when the socket's time limit passes with no object.
	 */
	public Object read() throws IOException, ClassNotFoundException {
		return in.readObject();
	}

	/**
	 * Closing the socket ends both streams, and a read blocked in another thread fails.
	 */
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
