package net.lanvivik.superfish;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import desktop.DesktopListener;

/** Runs the game in a window. Start it with the assets folder as the working directory. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Super Fish");
        config.setWindowedMode(1280, 720);
        config.setResizable(false);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new SuperFish(new DesktopListener(args)), config);
    }
}
