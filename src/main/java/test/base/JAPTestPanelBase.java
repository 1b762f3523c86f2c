/*
 * Builds an AWT form of labels, text fields, choices and buttons, and stores every component it
 * creates in a public field so other code can read inputs and write results. The constructor calls
 * buildLayout. That first calls buildTabbedPane, which builds three panels (user data entry,
 * internal data display and outgoing message display) and adds them as named cards to a
 * CardContainer. It then calls buildButtonPanel for a grid of buttons placed below. Each build
 * method creates its components, assigns them to their fields, adds them to a new Panel with its
 * own GridBagLayout, sets their constraints and returns that panel for its caller to nest. Display
 * fields are made non-editable, and many of them share the monospacedFont field, which must
 * already be set when the builders run.
 */
package test.base;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

/**
 * Extends Panel so the whole form can be added to any AWT container. The layout is fully built by
 * the time the constructor returns, so callers can attach listeners to the public buttons and
 * fields straight away.
 */
public class JAPTestPanelBase extends Panel
{
    // top level components
    public CardContainer JTabbedPane0;

    // button panel components
    public Panel ButtonPanel;
    /**
     * Assigned in buildButtonPanel. GenANPINMessageButton and GenNewANPINMessageButton start
     * disabled and the rest start enabled. No listener is attached anywhere in this class, so a
     * press does nothing until other code registers one.
     */
    public Button SetRSAKeyButton;
    public Button GenPINMessageButton;
    public Button GenNewPINMessageButton;
    public Button GenANPINMessageButton;
    public Button GenNewANPINMessageButton;
    public Button VerifySignatureButton;
    public Button GenMACButton;
    public Button GenHashButton;
    public Button ClearResultsButton;
    public Button ExitButton;

    //UserData Panel components
    public Panel UserData;
    /**
     * Assigned in buildRsaKeyPanel and placed in row 0 of the UserData card. Its signature, N and
     * E fields are editable inputs.
     */
    public Panel RSAKeyPanel;
    public Label JLabelRSASig;
    public TextField RSASigTextField;
    public Label JLabel0;
    public TextField PublicKeyNTextField;
    public Label JLabel1;
    public TextField PublicKeyETextField;
    /**
     * Assigned in buildPinPanel. PINChoice gets no items in this class.
     */
    public Panel PinPanel;
    public Choice PINChoice;
    public Label JLabel32;
    public TextField PINTextField;
    public Label JLabel33;
    public TextField newPINTextField;
    /**
     * Assigned in buildUserDataPanel. The hash mode, DES mode and IV controls start disabled.
     * IVTextField is also non-editable, so enabling it alone still does not let the user type in
     * it.
     */
    public Panel UserDataPanel;
    public Label HashModeLabel;
    public Choice HashModeChoice;
    public Label DesModeLabel;
    public Choice DesModeChoice;
    public Label IVLabel;
    public TextField IVTextField;
    public Label JLabel4; // Account Number
    public TextField AccountNumberTextField;
    public Label JLabel5; // Message Data
    public TextField MessageDataTextField;

    // InternalDataPanel components
    public Panel InternalDataPanel;
    public Label JLabel7; // Encrypted key
    /**
     * Nested inside InternalDataPanel at row 0, column 1. It groups the encrypted key field with
     * its length field on one line.
     */
    public Panel EncKeyPanel;
    public TextField EncKeyTextField;
    public Label EncKeyLabel;
    public TextField EncKeyLenField;
    public Label JLabel10; // Hex IV
    public TextField HexIVTextField;
    public Label JLabel20; // Encrypted Data
    public TextField encryptedDataTextField;
    public Label JLabel25; // SHA1 Hash
    public TextField SHA1TextField;
    public Label JLabel26; // MD5 Hash
    public TextField MD5TextField;

    //SendPanel components
    public Panel SendPanel;
    /**
     * Holds only SendMessageTextArea, which fills it.
     */
    public Panel ReplyMessagePanel;
    public TextArea SendMessageTextArea;
    /**
     * Five rows, each with a label, a value field, a "Len" label and a short length field. All
     * value and length fields are read-only.
     */
    public Panel SendMessageFieldPanel;
    public Label JLabel11; // Encrypted key
    public TextField EncryptedKeyTextField;
    public Label JLabel27; // Len
    public TextField EncKeyLen;
    public Label JLabel12; // Encrypted PIN Block
    public TextField EncryptedPINBlockTextField;
    public Label JLabel28; // Len
    public TextField EncPINLen;
    public Label JLabel13; // Encrypted New PIN Block
    public TextField EncryptedNewPINBlockTextField;
    public Label JLabel29; // Len
    public TextField EncNewPINLen;
    public Label JLabel14; // Message MAC
    public TextField MACTextField;
    public Label JLabel30; // Len
    public TextField MsgMACLen;
    public Label JLabel15; // Message Data
    public TextField ResultMessageDataTextField;
    public Label JLabel31; // Len
    public TextField MsgDataLen;

    // labels not placed in any panel
    public Label JLabel2;
    public Label JLabel3;
    public Label JLabel6;
    public Label JLabel8;
    public Label JLabel9;

    /**
     * Java runs field initializers before the constructor body, so this is already set when
     * buildLayout's builders pass it to setFont. One Font object is shared by every field that
     * uses it.
     */
    Font monospacedFont = new Font("Monospaced", Font.PLAIN, 12);

    /**
     * When this returns, every component field assigned by the builders refers to a component
     * already placed in this panel.
     */
    public JAPTestPanelBase()
    {
        // Each builder must run only once. A second call would point its fields at fresh
        // components while the old ones stayed on screen, so reads and writes through the fields
        // would no longer reach what the user sees.
        buildLayout();
    }

    //////////////////////////////////////////////////////////////////////
    // Layout routines
    Panel buildButtonPanel()
    {
        // Places the buttons on a grid. Row 0 holds Set RSA Key, Gen PIN block, New PIN block and
        // Ver RSA Sign. in columns 0 to 3. Row 1 holds Gen MAC, the two AN-PIN buttons and
        // SHA1/MD5. Row 3 holds Clear Results and Exit in columns 1 and 2. Each button gets a
        // fresh GridBagConstraints, so no setting carries over from the previous button, plus
        // 5-pixel top and bottom insets.
        GridBagLayout gbl;
        GridBagConstraints gbc;

        Panel panel = new Panel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        //"Set RSA Key"
        SetRSAKeyButton = new Button();
        SetRSAKeyButton.setLabel("Set RSA Key");
        panel.add(SetRSAKeyButton);
        gbc = new GridBagConstraints();
        // gridy stays RELATIVE for the first four buttons, so GridBagLayout puts each one in the
        // first free row of its column. That is row 0 only because those columns are still empty
        // here. If these four were added after the row-1 buttons, they would land in row 2.
        gbc.gridx = 0;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(SetRSAKeyButton, gbc);

        //"Gen PIN block"
        GenPINMessageButton = new Button();
        GenPINMessageButton.setLabel("Gen PIN block");
        panel.add(GenPINMessageButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(GenPINMessageButton, gbc);

        //"New PIN block"
        GenNewPINMessageButton = new Button();
        GenNewPINMessageButton.setLabel("New PIN block");
        panel.add(GenNewPINMessageButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(GenNewPINMessageButton, gbc);

        //"Ver RSA Sign."
        VerifySignatureButton = new Button();
        VerifySignatureButton.setLabel("Ver RSA Sign.");
        panel.add(VerifySignatureButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(VerifySignatureButton, gbc);

        //"Gen MAC"
        GenMACButton = new Button();
        GenMACButton.setLabel("Gen MAC");
        panel.add(GenMACButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(GenMACButton, gbc);

        //"Gen AN-PIN block"
        GenANPINMessageButton = new Button();
        GenANPINMessageButton.setLabel("Gen AN-PIN block");
        // Disabled from the start. The button stays greyed out until something calls
        // setEnabled(true) on it.
        GenANPINMessageButton.setEnabled(false);
        panel.add(GenANPINMessageButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(GenANPINMessageButton, gbc);

        //"New AN-PIN block"
        GenNewANPINMessageButton = new Button();
        GenNewANPINMessageButton.setLabel("New AN-PIN block");
        GenNewANPINMessageButton.setEnabled(false);
        panel.add(GenNewANPINMessageButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(GenNewANPINMessageButton, gbc);

        //"SHA1/MD5"
        GenHashButton = new Button();
        GenHashButton.setLabel("SHA1/MD5");
        panel.add(GenHashButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(GenHashButton, gbc);

        //"Clear Results"
        ClearResultsButton = new Button();
        ClearResultsButton.setLabel("Clear Results");
        panel.add(ClearResultsButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        // Row 2 holds no component and takes no height, so this row sits right under row 1 apart
        // from the insets. All buttons have zero weight, so the grid stays centred inside the
        // stretched button panel.
        gbc.gridy = 3;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(ClearResultsButton, gbc);

        //"Exit"
        ExitButton = new Button();
        ExitButton.setLabel("Exit");
        panel.add(ExitButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(ExitButton, gbc);

        return panel;
    }

    Panel buildEncKeyPanel()
    {
        // Builds one row: a 28-column read-only key field, a "Key Len" label and a 4-column
        // read-only length field. buildInternalDataPanel uses the result as its first value cell.
        Panel panel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        panel = new Panel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        //"Encrypted Key"
        EncKeyTextField = new TextField();
        EncKeyTextField.setColumns(28);
        EncKeyTextField.setEditable(false);
        panel.add(EncKeyTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(EncKeyTextField, gbc);

        //"Key Len"
        EncKeyLabel = new Label("Key Len");
        panel.add(EncKeyLabel);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        // Only this label sets an anchor. The two fields use the default CENTER anchor, which has
        // no visible effect while the cells are no wider than their contents.
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(EncKeyLabel, gbc);

        //"Key Len"
        EncKeyLenField = new TextField();
        EncKeyLenField.setColumns(4);
        EncKeyLenField.setEditable(false);
        panel.add(EncKeyLenField);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(EncKeyLenField, gbc);

        // GridBagLayout reads preferred sizes when the container is validated, so setting the font
        // after add still sizes the field by the monospaced metrics. In that font every character
        // has the same width, so values of equal length line up.
        EncKeyTextField.setFont(monospacedFont);

        return panel;
    }

    void buildLayout()
    {
        // Uses a single column. Row 0 is the card container with weight 1 in both directions and
        // fill BOTH, so it takes all spare space. Row 1 is the button panel with no vertical
        // weight, so it keeps its preferred height. For example, if the window grows 100 pixels
        // taller, all 100 go to the card area.
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc;

        // Make the tabbedPane and put it into the panel
        JTabbedPane0 = buildTabbedPane();
        this.add(JTabbedPane0);
        gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(JTabbedPane0, gbc);

        // Make the rest of the buttons and put them into the panel
        ButtonPanel = buildButtonPanel();
        this.add(ButtonPanel);
        // Horizontal fill with weightx 1 stretches the button panel across the full width, and the
        // 10-pixel top inset separates it from the cards.
        gbc = new GridBagConstraints();
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets.top = 10;
        gbl.setConstraints(ButtonPanel, gbc);
    }

    Panel buildInternalDataPanel()
    {
        // Builds a two-column form: labels anchored west in column 0 and read-only values in
        // column 1. Rows 0 to 4 hold encrypted key, hex IV, encrypted data, SHA1 hash and MD5
        // hash. The four plain value fields are 45 columns wide and anchored west.
        Panel panel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        panel = new Panel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        //"Encrypted Key"
        JLabel7 = new Label("Encrypted Key");
        panel.add(JLabel7);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(JLabel7, gbc);

        // The nested panel sets no anchor, so it is centred in column 1 while the fields below it
        // are anchored west. Column 1 is as wide as the widest of this panel and the 45-column
        // fields.
        EncKeyPanel = buildEncKeyPanel();
        panel.add(EncKeyPanel);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.insets.top = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(EncKeyPanel, gbc);

        //"Hex IV"
        JLabel10 = new Label("Hex IV");
        panel.add(JLabel10);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(JLabel10, gbc);

        HexIVTextField = new TextField();
        HexIVTextField.setColumns(45);
        HexIVTextField.setEditable(false);
        panel.add(HexIVTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(HexIVTextField, gbc);

        //"Encrypted Data"
        JLabel20 = new Label("Encrypted Data");
        panel.add(JLabel20);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(JLabel20, gbc);

        encryptedDataTextField = new TextField();
        encryptedDataTextField.setColumns(45);
        encryptedDataTextField.setEditable(false);
        panel.add(encryptedDataTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(encryptedDataTextField, gbc);

        //"SHA1 Hash"
        JLabel25 = new Label("SHA1 Hash");
        panel.add(JLabel25);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(JLabel25, gbc);

        SHA1TextField = new TextField();
        SHA1TextField.setColumns(45);
        SHA1TextField.setEditable(false);
        panel.add(SHA1TextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(SHA1TextField, gbc);

        //"MD5 Hash"
        JLabel26 = new Label("MD5 Hash");
        panel.add(JLabel26);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(JLabel26, gbc);

        MD5TextField = new TextField();
        MD5TextField.setColumns(45);
        MD5TextField.setEditable(false);
        panel.add(MD5TextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(MD5TextField, gbc);

        // Only the value fields switch to the monospaced font; the labels keep the default font.
        HexIVTextField.setFont(monospacedFont);
        encryptedDataTextField.setFont(monospacedFont);
        SHA1TextField.setFont(monospacedFont);
        MD5TextField.setFont(monospacedFont);

        return panel;
    }

    CardContainer buildTabbedPane()
    {
        // Inside each addCard argument, the assignment expression both builds the panel and stores
        // it in its field. So UserData, InternalDataPanel and SendPanel refer to exactly the
        // panels handed to the container. The builders run in the order user data, internal data,
        // send. They write disjoint fields, so reordering these lines only changes the order the
        // cards are added.
        CardContainer tpane = new CardContainer();
        tpane.addCard("UserData", UserData = buildUserDataContainer());
        tpane.addCard("InternalDataPanel", InternalDataPanel =
                buildInternalDataPanel());
        tpane.addCard("SendPanel", SendPanel = buildSendPanel());
        return tpane;
    }

    Panel buildPinPanel()
    {
        // Builds two rows. Row 0 holds PINChoice, the "PIN" label and the PIN field in columns 0
        // to 2. Row 1 holds the "New PIN" label and field in columns 1 and 2, directly under the
        // PIN pair, with column 0 left empty.
        Panel panel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        panel = new Panel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        PINChoice = new Choice();
        panel.add(PINChoice);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // Column weights are 0.25, 0.25 and 3, taken from the weightiest component in each column.
        // Spare width is split in that ratio: 70 extra pixels give 5, 5 and 60. With no fill and a
        // west anchor, the components stay at the left of their widened cells.
        gbc.weightx = .25;
        gbc.insets.left = 5;
        gbl.setConstraints(PINChoice, gbc);

        //"PIN"
        JLabel32 = new Label("PIN");
        panel.add(JLabel32);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = .25;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel32, gbc);

        // TextField
        PINTextField = new TextField();
        // Editable input about ten characters wide. With no fill it keeps that width however wide
        // the panel gets.
        PINTextField.setColumns(10);
        panel.add(PINTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 3;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbl.setConstraints(PINTextField, gbc);

        //"New PIN"
        JLabel33 = new Label("New PIN");
        panel.add(JLabel33);
        gbc = new GridBagConstraints();
        // Sets no weightx, but column 1 already has 0.25 from the "PIN" label, so the column's
        // share of spare width does not change.
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel33, gbc);

        // TextField
        newPINTextField = new TextField();
        newPINTextField.setColumns(10);
        panel.add(newPINTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        // The 5-pixel top inset makes row 1 taller than its contents, which spaces the new PIN
        // pair below the first row.
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbl.setConstraints(newPINTextField, gbc);

        return panel;
    }

    Panel buildRsaKeyPanel()
    {
        // Builds three label and field rows: "RSA Sig." and "N" with 50-column fields, and "E"
        // with a 20-column field. The first two fill horizontally with weightx 1, so they widen
        // with the panel. The E field keeps its preferred width, anchored west. All three are
        // editable.
        Panel panel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        panel = new Panel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        //"RSA Sig."
        JLabelRSASig = new Label("RSA Sig.");
        panel.add(JLabelRSASig);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The label's 5-pixel bottom inset adds to row 0's height, which spaces it from the N row.
        // The field in the same row has no inset of its own.
        gbc.insets.bottom = 5;
        gbl.setConstraints(JLabelRSASig, gbc);

        // TextField
        RSASigTextField = new TextField();
        RSASigTextField.setColumns(50);
        panel.add(RSASigTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(RSASigTextField, gbc);

        //"N"
        JLabel0 = new Label("N");
        panel.add(JLabel0);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets.top = 5;
        gbl.setConstraints(JLabel0, gbc);

        // TextField
        PublicKeyNTextField = new TextField();
        PublicKeyNTextField.setColumns(50);
        panel.add(PublicKeyNTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(PublicKeyNTextField, gbc);

        //"E"
        JLabel1 = new Label("E");
        panel.add(JLabel1);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.insets.top = 5;
        gbl.setConstraints(JLabel1, gbc);

        // TextField
        PublicKeyETextField = new TextField();
        PublicKeyETextField.setColumns(20);
        panel.add(PublicKeyETextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        // The 5-pixel bottom inset on the last row leaves a gap under the panel.
        gbc.insets.bottom = 5;
        gbl.setConstraints(PublicKeyETextField, gbc);

        return panel;
    }

    Panel buildReplyMessagePanel()
    {
        // Builds a panel holding one read-only text area, three rows high, with weight 1 both ways
        // and fill BOTH. The area takes all the space the panel gets, less a 5-pixel margin on
        // each side.
        Panel panel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        panel = new Panel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        // TextArea
        SendMessageTextArea = new TextArea();
        // With zero columns, the area's width comes from the horizontal fill rather than from a
        // column count.
        SendMessageTextArea.setColumns(0);
        SendMessageTextArea.setRows(3);
        SendMessageTextArea.setEditable(false);
        panel.add(SendMessageTextArea);
        gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(SendMessageTextArea, gbc);

        SendMessageTextArea.setFont(monospacedFont);

        return panel;
    }

    Panel buildSendMessageFieldPanel()
    {
        // Builds a grid of five rows by four columns: label, value field, "Len" label and a
        // 3-column length field. Only the value fields carry weightx, so column 1 gets all spare
        // width. The labels and length fields keep their preferred sizes, anchored west.
        Panel panel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        panel = new Panel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        //"Encrypted Key"
        JLabel11 = new Label("Encrypted Key");
        panel.add(JLabel11);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // gridy stays RELATIVE for the row-0 components. Each lands in row 0 because its column is
        // still empty when it is added; later rows set gridy explicitly.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel11, gbc);

        // TextField
        EncryptedKeyTextField = new TextField();
        EncryptedKeyTextField.setColumns(20);
        EncryptedKeyTextField.setEditable(false);
        panel.add(EncryptedKeyTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(EncryptedKeyTextField, gbc);

        //"Len"
        JLabel27 = new Label("Len");
        panel.add(JLabel27);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel27, gbc);

        //"EncKeyLen"
        EncKeyLen = new TextField();
        EncKeyLen.setColumns(3);
        EncKeyLen.setEditable(false);
        panel.add(EncKeyLen);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(EncKeyLen, gbc);

        //"Encrypted PIN Block"
        JLabel12 = new Label("Encrypted PIN Block");
        panel.add(JLabel12);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel12, gbc);

        // TextField
        EncryptedPINBlockTextField = new TextField();
        // Zero columns leaves this field's width to horizontal fill. It therefore takes the full
        // width of column 1, which the 20-column fields in the other rows help set.
        EncryptedPINBlockTextField.setColumns(0);
        EncryptedPINBlockTextField.setEditable(false);
        panel.add(EncryptedPINBlockTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(EncryptedPINBlockTextField, gbc);

        //"Len"
        JLabel28 = new Label("Len");
        panel.add(JLabel28);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel28, gbc);

        //"EncPINLen"
        EncPINLen = new TextField();
        EncPINLen.setColumns(3);
        EncPINLen.setEditable(false);
        panel.add(EncPINLen);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(EncPINLen, gbc);

        //"Encrypted New PIN Block"
        JLabel13 = new Label("Encrypted New PIN Block");
        panel.add(JLabel13);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel13, gbc);

        // TextField
        EncryptedNewPINBlockTextField = new TextField();
        EncryptedNewPINBlockTextField.setColumns(20);
        EncryptedNewPINBlockTextField.setEditable(false);
        panel.add(EncryptedNewPINBlockTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(EncryptedNewPINBlockTextField, gbc);

        //"Len"
        JLabel29 = new Label("Len");
        panel.add(JLabel29);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel29, gbc);

        //"EncNewPINLen"
        EncNewPINLen = new TextField();
        EncNewPINLen.setColumns(3);
        EncNewPINLen.setEditable(false);
        panel.add(EncNewPINLen);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(EncNewPINLen, gbc);

        //"Message MAC"
        JLabel14 = new Label("Messsage MAC");
        panel.add(JLabel14);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel14, gbc);

        // TextField
        MACTextField = new TextField();
        MACTextField.setColumns(20);
        MACTextField.setEditable(false);
        panel.add(MACTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(MACTextField, gbc);

        //"Len"
        JLabel30 = new Label("Len");
        panel.add(JLabel30);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel30, gbc);

        //"MsgMACLen"
        MsgMACLen = new TextField();
        MsgMACLen.setColumns(3);
        MsgMACLen.setEditable(false);
        panel.add(MsgMACLen);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(MsgMACLen, gbc);

        //"Message Data"
        JLabel15 = new Label("Message Data");
        panel.add(JLabel15);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel15, gbc);

        // TextField
        ResultMessageDataTextField = new TextField();
        ResultMessageDataTextField.setColumns(20);
        ResultMessageDataTextField.setEditable(false);
        panel.add(ResultMessageDataTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(ResultMessageDataTextField, gbc);

        //"Len"
        JLabel31 = new Label("Len");
        panel.add(JLabel31);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel31, gbc);

        //"MsgDataLen"
        MsgDataLen = new TextField();
        MsgDataLen.setColumns(3);
        MsgDataLen.setEditable(false);
        panel.add(MsgDataLen);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 5;
        gbl.setConstraints(MsgDataLen, gbc);

        // Only the five value fields are monospaced; the length fields and labels keep the default
        // font.
        EncryptedKeyTextField.setFont(monospacedFont);
        EncryptedPINBlockTextField.setFont(monospacedFont);
        EncryptedNewPINBlockTextField.setFont(monospacedFont);
        MACTextField.setFont(monospacedFont);
        ResultMessageDataTextField.setFont(monospacedFont);

        return panel;
    }

    Panel buildSendPanel()
    {
        // Places the message area panel at row 3 and the field panel at row 4. Rows 0 to 2 hold
        // nothing and take no height, so the two panels sit at the top. Only the message area
        // panel has weighty, so it gets all spare height. For example, a card 200 pixels taller
        // than needed gives those 200 pixels to the text area, while the field grid keeps its
        // height and stretches only sideways.
        Panel panel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        panel = new Panel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        ReplyMessagePanel = buildReplyMessagePanel();
        panel.add(ReplyMessagePanel);
        gbc = new GridBagConstraints();
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(ReplyMessagePanel, gbc);

        SendMessageFieldPanel = buildSendMessageFieldPanel();
        panel.add(SendMessageFieldPanel);
        gbc = new GridBagConstraints();
        gbc.gridy = 4;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(SendMessageFieldPanel, gbc);

        return panel;
    }

    Panel buildUserDataContainer()
    {
        // Stacks the RSA key, PIN and user data panels in rows 0 to 2 of one column. Each
        // stretches horizontally with weightx 1. None has weighty, so spare vertical space is left
        // around the stack, which GridBagLayout centres vertically.
        Panel udpanel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        udpanel = new Panel();
        gbl = new GridBagLayout();
        udpanel.setLayout(gbl);

        RSAKeyPanel = buildRsaKeyPanel();
        udpanel.add(RSAKeyPanel);
        gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The 20-pixel bottom inset separates the RSA key group from the PIN group.
        gbc.insets.bottom = 20;
        gbl.setConstraints(RSAKeyPanel, gbc);

        PinPanel = buildPinPanel();
        udpanel.add(PinPanel);
        gbc = new GridBagConstraints();
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(PinPanel, gbc);

        UserDataPanel = buildUserDataPanel();
        udpanel.add(UserDataPanel);
        gbc = new GridBagConstraints();
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(UserDataPanel, gbc);

        return udpanel;
    }

    Panel buildUserDataPanel()
    {
        // Uses rows 2 to 6; rows 0 and 1 hold nothing and take no height. The hash mode, DES mode
        // and IV rows are disabled, and their labels are indented 20 pixels. The account number
        // and message data rows are editable, and their labels are indented 5 pixels.
        Panel panel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        panel = new Panel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        //"Hash Mode"
        HashModeLabel = new Label("Hash Mode");
        HashModeLabel.setEnabled(false);
        panel.add(HashModeLabel);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 20;
        gbl.setConstraints(HashModeLabel, gbc);

        HashModeChoice = new Choice();
        // Created disabled, and no items are added here.
        HashModeChoice.setEnabled(false);
        panel.add(HashModeChoice);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbl.setConstraints(HashModeChoice, gbc);

        //"DES Mode"
        DesModeLabel = new Label("DES Mode");
        DesModeLabel.setEnabled(false);
        panel.add(DesModeLabel);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 20;
        gbl.setConstraints(DesModeLabel, gbc);

        DesModeChoice = new Choice();
        DesModeChoice.setEnabled(false);
        panel.add(DesModeChoice);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbl.setConstraints(DesModeChoice, gbc);

        //"Hex IV (Optional)"
        IVLabel = new Label("Hex IV (Optional)");
        IVLabel.setEnabled(false);
        panel.add(IVLabel);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 20;
        gbl.setConstraints(IVLabel, gbc);

        // TextField
        IVTextField = new TextField();
        IVTextField.setColumns(20);
        // Disabled and non-editable. Making it usable needs both setEnabled(true) and
        // setEditable(true).
        IVTextField.setEnabled(false);
        IVTextField.setEditable(false);
        panel.add(IVTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbl.setConstraints(IVTextField, gbc);

        //"Account Number"
        JLabel4 = new Label("Account Number");
        panel.add(JLabel4);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.WEST;
        // The 20-pixel top inset on both the label and the field in this row sets the editable
        // inputs apart from the disabled option rows above.
        gbc.insets.top = 20;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel4, gbc);

        // TextField
        AccountNumberTextField = new TextField();
        AccountNumberTextField.setColumns(12);
        panel.add(AccountNumberTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 20;
        gbc.insets.left = 5;
        gbl.setConstraints(AccountNumberTextField, gbc);

        //"Message Data"
        JLabel5 = new Label("Message Data");
        panel.add(JLabel5);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbl.setConstraints(JLabel5, gbc);

        // TextField
        MessageDataTextField = new TextField();
        MessageDataTextField.setColumns(40);
        panel.add(MessageDataTextField);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 6;
        gbc.weightx = 1.0;
        // Spans four columns and four rows starting at column 1, row 6. No other component uses
        // those extra cells, so they add no size of their own. Together with weightx 1 and
        // horizontal fill, this lets the field widen with the panel beyond its 40-column preferred
        // width.
        gbc.gridwidth = 4;
        gbc.gridheight = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbl.setConstraints(MessageDataTextField, gbc);

        return panel;
    }
}
