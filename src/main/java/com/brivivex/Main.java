/*
 * Shows a styled splash window at once, then runs database setup, content seeding, the owner admin
 * check and the local server start on a background thread, so the JavaFX application thread stays
 * free to draw the window. When setup succeeds, the same Stage is handed to the main UI, which
 * opens its login screen through Platform.runLater. If database setup or seeding throws, an error
 * label is added to the splash instead. The admin check and the server start each have their own
 * catch, so their failures never stop the UI from opening.
 */
package com.brivivex;

import com.brivivex.database.Database;
import com.brivivex.server.BriviVexServer;
import com.brivivex.services.AdminService;
import com.brivivex.services.AuthService;
import com.brivivex.services.LearningService;
import com.brivivex.ui.BriviVexApp;

import java.io.InputStream;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class Main extends Application {

    @Override
    public void start(Stage stage) {
        VBox splash = new VBox(12,
                new Label("BRIVIVEX DESKTOP"),
                new Label("Learn. Code. Build. • 32+ Famous Programming Languages"),
                new Label("Initializing encrypted local learning database…"));
        splash.setStyle("-fx-background-color:#080D1A;-fx-padding:55;-fx-alignment:center;");
        // Every label gets the base white style first, and the next line then overrides only the
        // title label; swapping the two lines would wipe out the title styling.
        splash.getChildren().forEach(n -> ((Label)n).setStyle("-fx-text-fill:#F8FAFC;-fx-font-size:18px;"));
        ((Label)splash.getChildren().get(0)).setStyle("-fx-text-fill:#38BDF8;-fx-font-size:34px;-fx-font-weight:bold;");
        stage.setTitle("BRIVIVEX Desktop | Learn. Code. Build.");
        // A missing icon resource returns null and is skipped, and any error while loading the
        // image is swallowed, so the window opens without an icon.
        try (InputStream iconStream = Main.class.getResourceAsStream("/images/brivivex-icon.png")) {
            if (iconStream != null) {
                stage.getIcons().add(new Image(iconStream));
            }
        } catch (Exception e) {}
        stage.setMinWidth(1000);
        stage.setMinHeight(680);
        stage.setScene(new Scene(splash, 1180, 760));
        stage.show();
        Thread init = new Thread(() -> {
            try {
                Database.initialize();
                LearningService.seedContent();
                // Ensure default owner admin account exists (fallback)
                try { new AdminService().ensureDefaultOwnerAdmin(); } catch (Throwable ignored) {}
                // Start local server; failures are ignored so the UI still starts
                try { BriviVexServer.startServer(8080); } catch (Throwable ignored) {}
                // Scene changes must happen on the JavaFX application thread, so the switch from
                // the splash to the login screen is queued there rather than run on this worker
                // thread.
                Platform.runLater(() -> new BriviVexApp(stage, new AuthService(), new LearningService()).showLogin());
            } catch (Throwable ex) {
                Platform.runLater(() -> splash.getChildren().add(new Label("Initialization failed: " + ex + "\nCheck the application console for details.")));
            }
        }, "brivivex-initialization");
        // A daemon thread does not keep the JVM running, so closing the window during a slow
        // initialization still lets the process exit.
        init.setDaemon(true);
        init.start();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
