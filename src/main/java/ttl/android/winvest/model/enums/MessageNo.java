/*
 * Ties message identifiers to code strings. Most codes are message numbers, one carries an IPO
 * prefix, and three are label resource keys. No reverse lookup from code to constant is defined,
 * so only getCode reads a constant's code.
 */
package ttl.android.winvest.model.enums;

public enum MessageNo {

    //Constants

    Msg634                   ("634"),
    Msg635                   ("635"),
    Msg636                   ("636"),
    Msg637                   ("637"),
    Msg638                   ("638"),
    Msg640                   ("640"),
    Msg642                   ("642"),
    Msg643                   ("643"),
    Msg644                   ("644"),
    Msg646                   ("646"),
    Msg647                   ("647"),
    Msg648                   ("648"),
    Msg649                   ("649"),
    Msg650                   ("650"),
    Msg651                   ("651"),
    Msg724                   ("724"),
    /**
     * The code differs from that of Msg724 only by the IPO prefix, so the two stay distinct
     * values.
     */
    MsgIPO724                ("IPO724"),
    Msg725                   ("725"),
    Msg781                   ("781"),
    Msg782                   ("782"),
    Msg783                   ("783"),
    Msg784                   ("784"),
    Msg785                   ("785"),
    Msg786                   ("786"),
    Msg787                   ("787"),
    Msg788                   ("788"),
    Msg789                   ("789"),
    /**
     * This entry and the next two hold label resource keys rather than numbers, so getCode returns
     * a resource key for them.
     */
    MsgOOPNOTE               ("label_oop_quote_note"),
    MsgOOPORDERNOTE          ("label_oop_order_note"),
    MsgOddLotNote            ("label_order_odd_lot_result"),

    /**
     * UNKOWN holds an empty code.
     */
    UNKOWN                   ("");

    private String code;

    private MessageNo(String code) {
        this.code = code;
    }


    public String getCode() {
        return code;
    }

}
