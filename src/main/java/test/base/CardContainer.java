/*
 * Lays out a panel whose centre shows one card at a time from a CardLayout, with a row of buttons
 * across the top, one per added card. addCard records the name, stores the panel under that name
 * and adds a button that shows that card when pressed.
 */
package test.base;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class CardContainer extends Panel {
    //  Member variables
        Vector cardNames;
    private Vector reserved;
    private Font defaultFont, labelFont;
    Panel cardPanel, top;
    int gap = 30;
    int offset = 0;

    //  Constructor
    public CardContainer() {
        setLayout(new BorderLayout());
        top = new Panel();
        cardNames = new Vector(10);
        reserved = new Vector(10);
        defaultFont = getFont();
        labelFont = getFont();
        cardPanel = new Panel();
        cardPanel.setLayout(new CardLayout());
        add("North", top);
        add("Center", cardPanel);
    }

    public void addCard(final String cardName,
                        final Panel   cc) {
        // The name is the CardLayout key, so the button's listener finds the card by this same
        // string.
        cardNames.addElement(cardName);
        cardPanel.add(cardName, cc);
        // A strip of card names on top: choosing one shows that card.
        Button tab = new Button(cardName);
        tab.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                ((CardLayout) cardPanel.getLayout()).show(cardPanel, cardName);
            }
        });
        top.add(tab);
    }
}
