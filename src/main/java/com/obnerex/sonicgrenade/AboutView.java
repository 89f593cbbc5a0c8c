package com.obnerex.sonicgrenade;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageItem;

/**
 * View with about information.
 * 
 */
public final class AboutView extends ImageItem {


    /** Current Y value for vertical text layout. */
    private int textY = 42;

    /** Line breaks positions within the text, represented as Integers. */
    private Vector lineBreaks;

    /** Line breaks positions within the alt text, represented as Integers. */
    private Vector altLineBreaks;

    /** Text for about view. */
    private String text;

    /** Additional about text. */
    private String altText;

    /** Font for text. */
    private Font font;

    /**
     * Constructs an about view.
     * 
     * @param backgroundImage
     *            Background image.
     */
    public AboutView(Image backgroundImage) {
        super(backgroundImage, null);
        fullScreen = true;

        altLineBreaks = new Vector();
        lineBreaks = new Vector();

        // Wrapping is measured with this font, so changing it changes where lines break against
        // the 236-pixel limit.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * Sets the text, and wraps it into lines.
     * 
     * @param givenText
     *            Text to be set.
     */
    public final void wrapText(String givenText) {
        // Each break is an end index into text, and paint draws from the previous break up to it.
        // Breaks are appended to the list, so they add to any breaks already stored.
        text = givenText;

        int lineStart = 0;
        int nextSpace = 0;
        int nextReturn = 0;
        int lastSpace = 0;

        while (nextSpace != -1 || (nextReturn > 0 && lastSpace < text.length())) {
            nextSpace = text.indexOf(' ', lastSpace + 1);
            nextReturn = text.indexOf('\n', lastSpace + 1);

            // Any newline found after lastSpace is taken before width is checked. Its break falls
            // just after the newline, so the newline stays on its own line.
            if (nextReturn > 0 && (nextReturn < nextSpace || nextReturn < text.length())) {
                lineBreaks.addElement(new Integer(nextReturn + 1));
                lineStart = nextReturn + 1;
                lastSpace = nextReturn + 1;
            } else if (nextSpace == -1) {
                // When no space remains, the last line runs to the end of the text and the loop
                // stops.
                lineBreaks.addElement(new Integer(text.length()));
            } else {
                // Once the span up to the next space is wider than 236 pixels, the line breaks at
                // the last space that still fitted. A word wider than that keeps a line of its own.
                if (font.substringWidth(text, lineStart, nextSpace - lineStart) > 236 && lastSpace > lineStart) {
                    lineBreaks.addElement(new Integer(lastSpace));
                    lineStart = lastSpace + 1;
                } else {
                    lastSpace = nextSpace;
                }
            }
        }
    }

    /**
     * Sets the alternative text, and wraps it into lines.
     * 
     * @param givenAltText
     *            Alternative text to be set.
     */
    public final void wrapAltText(String givenAltText) {
        // This works like wrapText but fills altLineBreaks from altText.
        altText = givenAltText;

        int lineStart = 0;
        int nextSpace = 0;
        int nextReturn = 0;
        int lastSpace = 0;

        while (nextSpace != -1 || (nextReturn > 0 && lastSpace < altText.length())) {
            nextSpace = altText.indexOf(' ', lastSpace + 1);
            nextReturn = altText.indexOf('\n', lastSpace + 1);

            if (nextReturn > 0 && (nextReturn < nextSpace || nextReturn < altText.length())) {
                altLineBreaks.addElement(new Integer(nextReturn + 1));
                lineStart = nextReturn + 1;
                lastSpace = nextReturn + 1;
            } else if (nextSpace == -1) {
                altLineBreaks.addElement(new Integer(altText.length()));
            } else {
                if (font.substringWidth(altText, lineStart, nextSpace - lineStart) > 236 && lastSpace > lineStart) {
                    altLineBreaks.addElement(new Integer(lastSpace));
                    lineStart = lastSpace + 1;
                } else {
                    lastSpace = nextSpace;
                }
            }
        }
    }

    /**
     * Paints the view and its text onto the given graphics surface.
     * 
     * @param g
     *            Graphics surface to paint on.
     */
    public final void paint(Graphics g) {
        super.paint(g);

        // The clip keeps scrolled text out of the top 42 and bottom 38 pixels. For example, a
        // height of 320 leaves a band from 42 to 282.
        g.setClip(0, 42, 240, height - 42 - 38);
        g.setFont(font);
        g.setColor(255, 255, 255);
        int line = 0;
        int prev = 0;
        Integer current;

        if (lineBreaks.capacity() > 0) {
            prev = 0;
            for (Enumeration e = lineBreaks.elements(); e.hasMoreElements();) {
                current = (Integer) e.nextElement();

                // Main lines are centred and spaced 16 pixels apart, starting at textY.
                g.drawString(text.substring(prev, current.intValue()), width / 2, textY + (line << 4), Graphics.HCENTER | Graphics.TOP);
                prev = current.intValue();

                // This skips the space at a wrap point so the next line does not start with it.
                if (prev < text.length() && text.charAt(prev) == ' ') {
                    prev += 1;
                }

                line += 1;
            }
        }

        if (altLineBreaks.capacity() > 0) {
            prev = 0;
            int altLine = 0;
            for (Enumeration e = altLineBreaks.elements(); e.hasMoreElements();) {
                current = (Integer) e.nextElement();

                // Alt text starts below the lines of the main text
                g.drawString(altText.substring(prev, current.intValue()), 0, altLine * 14 + (textY + (line << 4) + 2), Graphics.LEFT | Graphics.TOP);

                prev = current.intValue();

                if (prev < altText.length() && altText.charAt(prev) == ' ') {
                    prev += 1;
                }

                altLine += 1;
            }
        }
        // The full clip is restored so that later painting is not cut to the text band.
        g.setClip(0, 0, width, height);
    }

    /**
     * Scrolls text to the given Y coordinate.
     * 
     * @param y
     *            The destination Y coordinate.
     */
    public final void scrollTo(int y) {
        int finalY;

        // The 80 covers the 42 and 38 pixel margins, plus 16 per main line, a 2-pixel gap and 14
        // per alt line. For example, 5 main and 20 alt lines give 80+80+2+280=442.
        int textHeight = 80 + (lineBreaks.size() << 4) + 2 + (14 * altLineBreaks.size());

        if (textHeight < height) {
            finalY = 42;
        } else {
            // With height 320 and textHeight 442, textY is clamped to between -122 and 42.
            finalY = height - textHeight;
        }

        textY = Math.max(finalY, y);
        textY = Math.min(textY, 42);
        refresh();       
    }

    /**
     * Gets textY.
     * 
     * @return The current textY.
     */
    public final int getTextY() {
        return textY;
    }
}
