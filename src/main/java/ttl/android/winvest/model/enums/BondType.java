/*
 * Maps bond type codes and descriptions to bond kinds with label IDs. getBondType matches the code
 * exactly, while getBondTypeBy first checks three fixed description strings and then the constant
 * names. Both return Unkown for null or no match.
 */
package ttl.android.winvest.model.enums;

/**
 * The Enum BondType for different types of bond
 */
public enum BondType {
    All("All"                   ,"label_bond_type_all"),
    Convertible("1"             ,"label_bond_type_convertible"),
    Fix("2"                     ,"label_bond_type_fix"),
    Floating("3"                ,"label_bond_type_floating"),
    Variable("4"                ,"label_bond_type_variable"),
    CashNote("5"                ,"label_bond_type_cash_note"),
    L("L"                       ,"label_bond_type_L"),
    /**
     * Code and name differ here: W has code O and S has code W, so getBondType("W") returns S.
     */
    W("O"                       ,"label_bond_type_W"),
    S("W"                       ,"label_bond_type_S"),
    Unkown(""                   ,""),
    ;

    private String code;
    private String labelID;

    BondType(String code, String labID) {
        this.code = code;
        this.labelID = labID;
    }

    public static BondType getBondType(String code) {
        if (code == null)
            return Unkown;

        BondType[] ots = BondType.values();
        for (BondType lt : ots)
            if (lt.getCode().equals(code)) {
                return lt;
            }

        return Unkown;
    }

    public static BondType getBondTypeBy(String bondTypeDesc){
        if (bondTypeDesc == null)
            return Unkown;

        BondType[] bondTypes = BondType.values();
        // The null check above is needed because a switch on a null String throws
        // NullPointerException.
        switch (bondTypeDesc){
            case "Loss Absorption Product*":
                return L;
            case "Without Special Features":
                return W;
            case "WithSpecial Features Excluding Loss Absorption Feature":
                return S;
        }
        // Falls back to the enum name, so "Fix" returns Fix, but "fix" or the code "2" returns
        // Unkown.
        for (BondType bondType : bondTypes) {
            if (bondType.name().equals(bondTypeDesc)) {
                return bondType;
            }
        }
        return Unkown;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelID;
    }
}
