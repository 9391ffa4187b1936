/*
 * Stand-in for an agent program (outside code, not part of the server): joins the server over
 * TCP and plays until the connection closes. As Pacman it steps to a neighbouring dot or power
 * pill, else to a random tile that is no wall; as a ghost to a random tile that is no wall.
 *
 * java -cp target/classes stubs/Agent.java [host] [port] [name] [type] [format]
 */

import de.fh.kiServer.Constants;
import de.fh.kiServer.gridBasedGame.Direction;
import de.fh.pacman.GhostPercept;
import de.fh.pacman.PacmanPercept;
import de.fh.pacman.enums.GhostAction;
import de.fh.pacman.enums.PacmanAction;
import de.fh.pacman.enums.PacmanTileType;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Agent {
	private static final Pattern POSITION = Pattern.compile("\"position\":\\{\"x\":(\\d+),\"y\":(\\d+)\\}");
	private static final Random random = new Random();

	public static void main(String[] args) throws Exception {
		String host = args.length > 0 ? args[0] : "localhost";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : Constants.DEFAULT_PORT_OBJECT_CLIENT;
		String name = args.length > 2 ? args[2] : "StubAgent";
		String type = args.length > 3 ? args[3] : "pacman";
		String format = args.length > 4 ? args[4] : "BINARY";
		boolean ghost = type.equals("ghost");

		try (Socket socket = new Socket(host, port)) {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			out.writeObject(name);
			out.writeObject(type);
			out.writeObject(format);
			out.flush();
			System.out.println(name + " ist als " + type + " (" + format + ") beigetreten");

			while (true) {
				Object received = in.readObject();
				System.out.println("Empfangen: " + received);
				if (received instanceof PacmanPercept || received instanceof GhostPercept
						|| String.valueOf(received).startsWith("{\"class\":\"PacmanPercept\"")) {
					System.out.println("Effekt: " + in.readObject());
					Direction direction = choose(received, ghost);
					Object answer = ghost ? GhostAction.valueOf("GO_" + direction) : PacmanAction.valueOf("GO_" + direction);
					System.out.println("Antwort: " + answer);
					out.writeObject(format.equals("JSON") ? answer.toString() : answer);
					out.flush();
				}
			}
		} catch (EOFException | SocketException e) {
			System.out.println("Verbindung geschlossen");
		}
	}

	/** Picks the step from the view and the own position of the percept. */
	private static Direction choose(Object percept, boolean ghost) {
		String[][] view;
		int x, y;
		if (percept instanceof PacmanPercept p) {
			view = acronyms(p.getView());
			x = p.getPosition().x;
			y = p.getPosition().y;
		} else if (percept instanceof GhostPercept p) {
			view = acronyms(p.getView());
			x = p.getPosition().x;
			y = p.getPosition().y;
		} else {
			String json = (String) percept;
			String columns = json.substring(json.indexOf("[[") + 2, json.indexOf("]]"));
			String[] parts = columns.split("\\],\\[");
			view = new String[parts.length][];
			for (int i = 0; i < parts.length; i++) {
				view[i] = parts[i].replace("\"", "").split(",");
			}
			Matcher m = POSITION.matcher(json);
			m.find();
			x = Integer.parseInt(m.group(1));
			y = Integer.parseInt(m.group(2));
		}

		List<Direction> free = new ArrayList<>();
		for (Direction d : Direction.values()) {
			String tile = view[x + d.xOffset()][y + d.yOffset()];
			if (!ghost && (tile.equals("D") || tile.equals("PP"))) {
				return d;
			}
			if (!tile.equals("W")) {
				free.add(d);
			}
		}
		Collections.shuffle(free, random);
		return free.isEmpty() ? Direction.NORTH : free.get(0);
	}

	private static String[][] acronyms(PacmanTileType[][] view) {
		String[][] acronyms = new String[view.length][view[0].length];
		for (int x = 0; x < view.length; x++) {
			for (int y = 0; y < view[x].length; y++) {
				acronyms[x][y] = view[x][y].getAcronym();
			}
		}
		return acronyms;
	}
}
