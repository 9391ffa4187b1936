/*
 * The main window: a button row that drives the game, a canvas showing the level, a sleep-time
 * slider and a status line. It listens on the game's event source. Each event repaints the canvas
 * and updates the status text on the FX thread. draw reads the level again each time, so after a
 * restart it shows the freshly loaded level.
 */
package de.fh.pacman.gui;

import de.fh.kiServer.Constants;
import de.fh.kiServer.dataManagement.ImageIO;
import de.fh.kiServer.game.event.GameEvent;
import de.fh.kiServer.gridBasedGame.GridEntity;
import de.fh.kiServer.gridBasedGame.Tile;
import de.fh.kiServer.networking.ServerConfig;
import de.fh.pacman.Constants_Pacman;
import de.fh.pacman.Ghost;
import de.fh.pacman.Pacman;
import de.fh.pacman.PacmanGame;
import de.fh.pacman.enums.PacmanTileType;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/** Das Hauptfenster: zeigt das Spielfeld und steuert das Spiel */
public class PacmanGameView
{
  private static final int TILE_SIZE = 32;

  private final Stage stage;
  private final PacmanGame game;
  private final Canvas canvas;
  private final Label statusL = new Label("Warte auf Spieler");

  public PacmanGameView(Stage stage, PacmanGame game, ServerConfig serverConfig)
  {
    this.stage = stage;
    this.game = game;
    ImageIO.discoverImages(Constants_Pacman.PACMAN_IMAGE_PATH);

    Tile[][] tiles = game.getLevel().getTiles();
    // The canvas size is fixed here from the level at construction; for example, a 20 by 15 grid
    // gives 640 by 480 pixels.
    canvas = new Canvas(tiles.length * TILE_SIZE, tiles[0].length * TILE_SIZE);

    Button startB = new Button("Start/Stop");
    startB.setOnAction(e -> game.toggleStart());
    Button pauseB = new Button("Pause");
    pauseB.setOnAction(e -> game.togglePause());
    Button restartB = new Button("Neustart");
    restartB.setOnAction(e -> game.restart());
    Button replayB = new Button("Replay");
    replayB.setOnAction(e -> game.replay());
    Button configB = new Button("Einstellungen");
    // Each click opens a new dialog working on the same config objects.
    configB.setOnAction(e -> new PacmanConfigView(stage, serverConfig, game.getGameConfig(), game.getPacmanConfig()).show());

    // Wartezeit zwischen zwei Zügen in ms
    Slider sleepTimeS = new Slider(0, Constants.MAX_SLEEP_TIME, game.getSleepTime());
    // intValue truncates the slider's double, so 12.7 becomes 12 ms.
    sleepTimeS.valueProperty().addListener((o, oldValue, newValue) -> game.setSleepTime(newValue.intValue()));

    VBox root = new VBox(10, new HBox(10, startB, pauseB, restartB, replayB, configB), canvas,
        new HBox(10, new Label("Wartezeit:"), sleepTimeS), statusL);
    root.setPadding(new Insets(10));
    stage.setScene(new Scene(root));
    stage.setTitle(game.getName() + " " + Constants.VERSION);

    // The listener is registered after the widgets exist, since onGameEvent touches statusL and
    // the canvas.
    game.getGameEventSource().addListener(this::onGameEvent);
    draw();
  }

  public void show()
  {
    stage.show();
  }

  private void onGameEvent(GameEvent event)
  {
    // Events also arrive from the server's accept thread when a player joins, so the update is
    // queued onto the FX thread.
    Platform.runLater(() -> {
      statusL.setText(event.getType() + " - Spieler: " + String.join(", ", game.getNonBotPlayerNames()));
      draw();
    });
  }

  private void draw()
  {
    GraphicsContext gc = canvas.getGraphicsContext2D();
    Tile[][] tiles = game.getLevel().getTiles();
    for (int x = 0; x < tiles.length; x++)
    {
      for (int y = 0; y < tiles[x].length; y++)
      {
        Tile tile = tiles[x][y];
        // Each tile is drawn in layers: the empty background first, then a wall or a dot or power
        // pill, then any Pacman or Ghost on top.
        drawImage(gc, Constants_Pacman.EMPTY_TILE_IMAGE, x, y);
        if (tile.getType() == PacmanTileType.WALL)
        {
          drawImage(gc, Constants_Pacman.WALL_IMAGE, x, y);
        }
        else if (tile.getType() == PacmanTileType.DOT || tile.getType() == PacmanTileType.POWERPILL)
        {
          drawImage(gc, tile.getType().getIconImageName(), x, y);
        }
        GridEntity entity = tile.getEntity();
        if (entity instanceof Pacman)
        {
          drawImage(gc, Constants_Pacman.PACMAN_TEMPLATE_IMAGE, x, y);
        }
        else if (entity instanceof Ghost)
        {
          drawImage(gc, Constants_Pacman.GHOST_TEMPLATE_IMAGE, x, y);
        }
      }
    }
  }

  private void drawImage(GraphicsContext gc, String imageName, int x, int y)
  {
    // Tile (x,y) is drawn scaled to tile size at pixel (32x, 32y); for example, (3,2) lands at
    // (96,64).
    gc.drawImage(ImageIO.get(imageName, true), x * TILE_SIZE, y * TILE_SIZE, TILE_SIZE, TILE_SIZE);
  }
}
