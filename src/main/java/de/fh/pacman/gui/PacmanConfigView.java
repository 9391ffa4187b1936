/*
 * Adds a "Pacman" tab to the server's config dialog for the turn limit and power pill duration. It
 * edits a shared PacmanConfig: the fields start from its values, applying validates them and
 * writes them back, then saves the config as XML. Restoring defaults resets the config and
 * refreshes the fields.
 */
package de.fh.pacman.gui;

import de.fh.kiServer.game.GameConfig;
import de.fh.kiServer.game.gui.ConfigView;
import de.fh.kiServer.networking.ServerConfig;
import de.fh.pacman.Constants_Pacman;
import de.fh.pacman.PacmanConfig;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class PacmanConfigView extends ConfigView
{
  private PacmanConfig pacmanConfig;
  private TextField maxTurnsTF;
  private TextField powerPillDurationTF;

  public PacmanConfigView(Stage primaryStage, ServerConfig config, GameConfig gameConfig, PacmanConfig pacmanConfig)
  {
    super(primaryStage, config, gameConfig);
    this.pacmanConfig = pacmanConfig;
  }

  @Override
  protected List<Tab> createAdditionalConfigTabs()
  {
    return Arrays.asList(setupTab_Pacman());
  }

  /**
   * The tab must be built before applying or restoring, because both read the text fields assigned
   * here.
   */
  private Tab setupTab_Pacman()
  {
    GridPane gp = new GridPane();
    gp.setAlignment(Pos.CENTER);
    gp.setPadding(new Insets(10));
    gp.setHgap(5);
    gp.setVgap(10);

    Label maxTurnsL = new Label("Zuglimit:");
    maxTurnsTF = new TextField(pacmanConfig.getMaxTurns() + "");
    gp.addRow(0, maxTurnsL, maxTurnsTF);

    Label powerPillDurationL = new Label("Dauer Powerpille:");
    powerPillDurationTF = new TextField(pacmanConfig.getPowerPillDuration() + "");
    gp.addRow(1, powerPillDurationL, powerPillDurationTF);

    return new Tab("Pacman", gp);
  }

  @Override
  protected void applyGameConfigChanges()
  {
    super.applyGameConfigChanges();

    // Non-numeric text makes Integer.valueOf throw NumberFormatException, and the range checks
    // throw the same type, so bad input of either kind fails the same way.
    int maxTurns = Integer.valueOf(maxTurnsTF.getText());
    if (maxTurns <= 0)
    {
      throw new NumberFormatException("Zuglimit muss größer als 0 sein");
    }
    // maxTurns is stored before the power pill value is checked, so a bad duration leaves the new
    // turn limit applied and skips saving the file.
    pacmanConfig.setMaxTurns(maxTurns);

    int powerPillDuration = Integer.valueOf(powerPillDurationTF.getText());
    if (powerPillDuration <= 0)
    {
      throw new NumberFormatException("Dauer Powerpille muss größer als 0 sein");
    }
    pacmanConfig.setPowerPillDuration(powerPillDuration);

    try
    {
      // Creates the file if absent before storeToXML writes to it in the working directory.
      new File(Constants_Pacman.PACMAN_CONFIG_NAME).createNewFile();
      pacmanConfig.storeToXML(Constants_Pacman.PACMAN_CONFIG_NAME);
    }
    catch (IOException e)
    {
      // saving the config file is best-effort
    }
  }

  @Override
  protected void restoreDefaultGameConfig()
  {
    super.restoreDefaultGameConfig();

    pacmanConfig.restoreDefault();

    // Refreshes the fields so they show the restored defaults rather than stale edits.
    maxTurnsTF.setText(pacmanConfig.getMaxTurns() + "");
    powerPillDurationTF.setText(pacmanConfig.getPowerPillDuration() + "");
  }
}
