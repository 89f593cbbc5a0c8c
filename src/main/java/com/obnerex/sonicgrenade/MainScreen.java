package com.obnerex.sonicgrenade;

import com.nokia.mid.ui.frameanimator.FrameAnimator;
import com.nokia.mid.ui.gestures.GestureInteractiveZone;
import com.nokia.mid.ui.gestures.GestureRegistrationManager;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.CompletionListener;
import unnamed.ImageButton;
import unnamed.ImageCache;
import unnamed.ImageItem;
import unnamed.ImageLoader;
import unnamed.ImageRecord;
import unnamed.LoadListener;
import unnamed.MidletHost;
import unnamed.PictureItem;
import unnamed.SoundPlayer;
import unnamed.TouchItem;
import unnamed.TouchListener;

/**
 * Main screen implementation for the Sonic Grenade application.
 * 
 */
public final class MainScreen extends BaseScreen implements LoadListener, CompletionListener, TouchListener {

    /** On/Off button of the grenade. */
    private ImageButton onButton;

    /** Toggle for switching between frequencies. */
    private TouchItem frequencyToggle;

    /** Handle of the frequency slider. */
    private ImageItem frequencyHandle;

    /** Exit button of the grenade. */
    private ImageButton exitButton;

    /** About button of the grenade. */
    private ImageButton aboutButton;

    /** Background image of the grenade. */
    private ImageItem background;

    /** Current index of the selected frequency. */
    private int frequencyIndex = 0;

    /** About view info screen. */
    private AboutView aboutView;

    /** Last loaded image. */
    private ImageRecord currentImage = null;

    /** Loader delivering images to this screen. */
    private ImageLoader imageLoader;

    /** Player for the frequency sounds. */
    private SoundPlayer soundPlayer;

    /** Array with all the sound file names. */
    private static final String[] soundFiles = { "/14khz.mp3", "/16khz.mp3", };

    /** Item showing the loaded image. */
    private PictureItem picture = null;
    
    /** Animator instance, for kinetic scroll. */
    private FrameAnimator animator = null;

    /** Scroll Up button. */
    private TouchItem scrollUpButton;

    /** Scroll Down button. */
    private TouchItem scrollDownButton;

    /** Current scroll thread. */
    private Thread scrollThread;

    /** Decides if a scroll thread is running. */
    private boolean scrolling = false;

    /**
     * Constructs new MainScreen for the grenade application.
     * 
     * @param midletHost
     *            Host of the MIDlet.
     */
    public MainScreen(MidletHost midletHost) {
        super(midletHost);
        soundPlayer = SoundPlayer.getInstance();

        imageLoader = ImageLoader.getInstance(midletHost.getInstance());
        imageLoader.setLoadListener(this);
        // The completion listener is set through the field, and onComplete exits the application.
        imageLoader.completionListener = this;
        imageLoader.setLimit(64000L);

        animator = new FrameAnimator();
        // Registered at 0,0. Drags from GestureHandler keep its y in step with the about view's
        // textY.
        animator.register(0, 0, (short) 0, (short) 0, new AnimationListener(this));
        GestureInteractiveZone scrollZone = new GestureInteractiveZone(GestureInteractiveZone.GESTURE_DRAG | GestureInteractiveZone.GESTURE_FLICK);
        // One zone is registered for this screen. GestureHandler drops gestures while the about
        // view is hidden.
        GestureRegistrationManager.register(this, scrollZone);
        GestureRegistrationManager.setListener(this, new GestureHandler(this));
    }

    /**
     * Called when the screen is shown.
     * 
     */
    protected final void showNotify() {
        super.showNotify();

        // After the exit button has closed the loader, coming back to this screen exits instead of
        // showing it.
        if (imageLoader.isClosed()) {
            host.exit();
        }
    }

    /**
     * Called when the screen is hidden.
     * 
     */
    protected final void hideNotify() {

    }

    /**
     * Builds virtual layout of the screen.
     * 
     */
    protected final void buildLayout() {

        // Create and add background
        if (isPortrait()) {
            background = new ImageItem(ImageCache.getInstance().getImage("/background_portrait.png"), true);
        } else {
            background = new ImageItem(ImageCache.getInstance().getImage("/background_landscape.png"));
        }

        itemManager.add(background);

        // Create and add on/off button
        onButton = new ImageButton(ImageCache.getInstance().getImage("/onButton.png"), ImageCache.getInstance().getImage("/onButton_highlighted.png"), this);
        onButton.setSwitchMode(true);
        onButton.setLayer(-5);
        itemManager.add(onButton);

        // Create and add frequency handle
        frequencyHandle = new ImageItem(ImageCache.getInstance().getImage("/frequencyhandle.png"));
        itemManager.add(frequencyHandle);

        // Create and add exit button
        exitButton = new ImageButton(ImageCache.getInstance().getImage("/exit_button.png"), ImageCache.getInstance().getImage("/exit_button_highlighted.png"), this);
        exitButton.setLayer(-7);
        itemManager.add(exitButton);

        // Create and add frequency toggle
        frequencyToggle = new TouchItem(this);
        frequencyToggle.setLayer(-2);
        itemManager.add(frequencyToggle);

        // Create and add about view
        if (isPortrait()) {
            // The about view uses the same background image as the screen for this orientation.
            aboutView = new AboutView(ImageCache.getInstance().getImage("/background_portrait.png"));
        } else {
            aboutView = new AboutView(ImageCache.getInstance().getImage("/background_landscape.png"));
        }

         // Each newline-separated part becomes its own centred line.
         aboutView.wrapText("Version 1.0.1\n\u00a9 Sample Games\nAll Rights Reserved\nwww.samplegames.example");
        
        aboutView.wrapAltText(readResource("/about.txt"));
    
        itemManager.add(aboutView);
        // The about view starts hidden, and the about button toggles it.
        aboutView.setVisible(false);

        // Create and add about button
        aboutButton = new ImageButton(ImageCache.getInstance().getImage("/about_button.png"), ImageCache.getInstance().getImage("/about_button_highlighted.png"), this);
        aboutButton.setLayer(-6);
        itemManager.add(aboutButton);

        // Pressing a scroll button starts a scroll thread and releasing it stops the thread. This
        // only happens while the about view is visible.
        scrollUpButton = new TouchItem(this);
        scrollUpButton.setLayer(-1);
        itemManager.add(scrollUpButton);

        scrollDownButton = new TouchItem(this);
        scrollDownButton.setLayer(-2);
        itemManager.add(scrollDownButton);

        layout(getWidth(), getHeight());
    }

    /**
     * Layouts the screen based on the given width and height.
     * 
     * @param w
     *            Screen width to layout with.
     * @param h
     *            Screen height to layout with.
     */
    protected final synchronized void layout(int w, int h) {
        // Synchronized with onLoaded so that a relayout and adding the picture do not interleave.
        background.setBounds(0, 0, w, h);
        background.refresh();

        // Move frequencyHandle and onButton.
        if (isPortrait()) {
            // These are the positions for frequencyIndex 0. onAction moves the handle to y 89 for
            // index 1.
            frequencyHandle.setPosition(118, 99);
            onButton.setBounds(60, 80, 120, 120);
        } else {
            frequencyHandle.setPosition(158, 99);
            onButton.setBounds(80, 80, 160, 120);
        }

        frequencyHandle.refresh();
        onButton.refresh();

        // The exit button is anchored bottom-right using its image size.
        exitButton.setBounds(w - exitButton.getImage().getWidth(), h - exitButton.getImage().getHeight(), 41, 37);
        exitButton.refresh();

        frequencyToggle.setBounds(105, 75, 40, 45);
        frequencyToggle.refresh();

        aboutView.setBounds(0, 0, w, h);
        aboutView.refresh();

        // The about button is anchored bottom-left, 2 pixels above the bottom edge.
        aboutButton.setBounds(0, h - aboutButton.getImage().getHeight() - 2, 41, 39);
        aboutButton.refresh();

        // The scroll buttons cover the bands above and below the text, clear of the other buttons.
        scrollDownButton.setBounds(0, 0, w, 42);
        scrollDownButton.refresh();
        scrollUpButton.setBounds(aboutButton.getImage().getWidth(), h - 38, w - aboutButton.getImage().getWidth() - exitButton.getImage().getWidth(), 38);
        scrollUpButton.refresh();

        itemManager.setSize(w, h);
        itemManager.refresh();

    }

    /**
     * This will be called when the image is loaded.
     * 
     */
    public final synchronized void onLoaded(ImageRecord entry) {
        
        try {
            currentImage = entry;
            Image scaledImage = entry.getImage();

            // Images are scaled only when the screen is exactly 320 wide. For example, 240x40 at
            // 0.7 becomes 168x28.
            if (getWidth() == 320) {
                float imageScale = 0.7f;

                // Nearest neighbour scaling of the image
                Image source = scaledImage;
                int newWidth = (int) (imageScale * source.getWidth() + 0.5);
                int newHeight = (int) (imageScale * source.getHeight() + 0.5);
                int[] sourcePixels = new int[source.getHeight() * source.getWidth()];
                source.getRGB(sourcePixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
                int[] scaledPixels = new int[newWidth * newHeight];
                // For 240x40 to 168x28, columnStep is 1 with remainder 72. Each row's inner loop
                // moves exactly 240, a full source row. rowSkip then adds (40/28-1)=0 extra rows.
                // The 12-row remainder adds one more row whenever rowError reaches 28.
                int rowSkip = source.getHeight() / newHeight * source.getWidth() - source.getWidth();
                int rowRemainder = source.getHeight() % newHeight;
                int columnStep = source.getWidth() / newWidth;
                int columnRemainder = source.getWidth() % newWidth;
                int targetIndex = 0;
                int sourceIndex = 0;
                int rowError = 0;
                for (int row = newHeight; row > 0; row--) {
                    int columnError = 0;
                    for (int column = newWidth; column > 0; column--) {
                        scaledPixels[targetIndex++] = sourcePixels[sourceIndex];
                        sourceIndex += columnStep;
                        // The remainder is spread over the row, so 168 steps add 168+72=240.
                        if ((columnError += columnRemainder) >= newWidth) {
                            columnError -= newWidth;
                            sourceIndex++;
                        }
                    }
                    sourceIndex += rowSkip;
                    if ((rowError += rowRemainder) >= newHeight) {
                        rowError -= newHeight;
                        sourceIndex += source.getWidth();
                    }
                }
                // true keeps the alpha channel.
                scaledImage = Image.createRGBImage(scaledPixels, newWidth, newHeight, true);
            }

            // The first image creates the picture item, and later images only replace its image.
            if (picture == null) {
                picture = new PictureItem(this, scaledImage, this);
                itemManager.add(picture);
                picture.setSize(240, 40);
                picture.setLayer(-1);
                picture.setX((getWidth() - 240) / 2);

                if (isPortrait()) {
                    picture.setY(getHeight() - aboutButton.getImage().getHeight() - 40);
                } else {
                    // In landscape the picture starts just below the bottom edge, with a Y range
                    // reaching 40 pixels into view.
                    picture.setY(getHeight() + 2);
                    picture.setYRange(getHeight() - 40, getHeight() + 2);
                }

                // This matches onAction, which keeps the picture disabled while the about view
                // shows.
                picture.setEnabled(!aboutView.isVisible());
                picture.refresh();
                itemManager.refresh();
            } else {
                picture.setImage(scaledImage);
            }

            // Any failure here leaves the previous picture as it was.
            render(getGraphics());
        } catch (Exception ex) {
            // Ignore failures while showing the image
        }
    }

    /**
     * This method is called when the button gets pressed.
     * 
     */
    public final void onPress(TouchItem item) {
        if (item == scrollUpButton) {
            if (aboutView.isVisible()) {
                // scrolling is set before start so that the thread's first loop check passes.
                scrolling = true;
                scrollThread = new ScrollUpThread(this);
                scrollThread.start();
            }
        } else if (item == scrollDownButton) {
            if (aboutView.isVisible()) {
                scrolling = true;
                scrollThread = new ScrollDownThread(this);
                scrollThread.start();
            }
        }

    }

    /**
     * This method is called when the button gets released.
     * 
     */
    public final void onRelease(TouchItem item) {
        if (item == scrollUpButton) {
            if (scrollThread != null && scrollThread.isAlive()) {
                // Clearing the flag stops the thread at its next check, within about 50 ms.
                scrolling = false;
            }
        } else if (item == scrollDownButton) {
            if (scrollThread != null && scrollThread.isAlive()) {
                scrolling = false;
            }
        }
    }

    /**
     * This will be called when an item gets activated.
     * 
     */
    public final void onAction(TouchItem item) {
        if (item == exitButton) {
            // Exit goes through the image loader. The screen leaves from onComplete, or from
            // showNotify once the loader reports it is closed.
            imageLoader.close(host);
        } else if (item == aboutButton) {
            aboutView.setVisible(!aboutView.isVisible());
            // Everything except the about button is disabled while the about view shows, so the
            // about button can still close it.
            boolean enableItems = !aboutView.isVisible();
            exitButton.setEnabled(enableItems);
            onButton.setEnabled(enableItems);
            frequencyToggle.setEnabled(enableItems);

            if (picture != null) {
                picture.setEnabled(enableItems);
            }

            render(getGraphics());
        } else if (item == frequencyToggle) {
            // Switch between 0 and 1.
            frequencyIndex = 1 - frequencyIndex;

            if (frequencyIndex == 0) {
                if (isPortrait()) {
                    frequencyHandle.setPosition(118, 99);
                } else {
                    frequencyHandle.setPosition(158, 99);
                }
            } else {
                if (isPortrait()) {
                    frequencyHandle.setPosition(118, 89);
                } else {
                    frequencyHandle.setPosition(158, 89);
                }
            }

            // Sound that is already playing restarts on the new file. Otherwise the new index is
            // used at the next switch-on.
            if (SoundPlayer.isPlaying()) {
                SoundPlayer.stop();
                soundPlayer.play(soundFiles[frequencyIndex]);
            }

            frequencyHandle.refresh();
            render(getGraphics());

        } else if (item == picture) {
            ImageLoader.open(currentImage);
        }
    }
    
    /**
     * Gets called when a switch is changed.
     * 
     */
    public final void onSwitchChanged(TouchItem item, int state) {

        if (item == onButton) {
            // State 1 plays the current frequency and 0 stops it. Other states are ignored.
            if (state == 1) {
                soundPlayer.play(soundFiles[frequencyIndex]);
           
            } else if (state == 0) {
                SoundPlayer.stop();
            }
        }

    }

    /**
     * Called on completion; exits the application.
     * 
     */
    public final void onComplete() {
        host.exit();
    }

    /**
     * Reads the string value from the resource.
     * 
     * @param resource
     *            Path to the resource.
     * 
     * @return The string containing the resources contents.
     */
    private String readResource(String resource) {
        // Read via the class.
        InputStream in = getClass().getResourceAsStream(resource);

        // Read it
        StringBuffer buf = new StringBuffer();
        try {
            int chr;
            // Each byte becomes one char, so multi-byte characters turn into several chars. A
            // missing resource gives a null stream, and the exception that follows is caught, so
            // both cases return null.
            while ((chr = in.read()) != -1) {
                buf.append((char) chr);
            }
            in.close();
            return buf.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Gets about view.
     * 
     * @return AboutView.
     */
    AboutView getAboutView() {
        return aboutView;
    }

    /**
     * Gets Graphics from Canvas.
     * 
     * @return Graphics object.
     */
    Graphics getCanvasGraphics() {
        return getGraphics();
    }

    /**
     * Repaints Canvas.
     * 
     * @param g
     *            Graphics object to paint on Canvas.
     */
    void repaintCanvas(Graphics g) {
        // The threads and the animator paint straight through render rather than requesting a
        // repaint.
        render(g);
    }

    /**
     * Gets animator.
     * 
     * @return Animator.
     */
    FrameAnimator getAnimator() {
        return animator;
    }
    
    /**
     * Returns scrolling state.
     * 
     * @return True if scrolling, false if not.
     */
    boolean isScrolling() {
        return scrolling;
    }
}
