/*
 * Base for rule text spans. A subclass supplies a marker character, fixed once at construction,
 * and builds the inserted rule text from that marker and the wrapped content.
 */
package ttl.android.winvest.custom_control.riceEditText;

public abstract class AbsRuleTextSpan {

    private char matchRule;
    private String wrapContent;

    public AbsRuleTextSpan(String wrapContent) {
        // createMatchRule runs inside this constructor, before a subclass's own fields are
        // assigned, so implementations must not read them.
        this.matchRule = createMatchRule();
        this.wrapContent = wrapContent;
    }

    protected abstract char createMatchRule();

    public abstract String createRuleText();

    public char getMatchRule() {
        return matchRule;
    }

    public String getWrapContent() {
        return wrapContent;
    }

    public void setWrapContent(String wrapContent) {
        this.wrapContent = wrapContent;
    }
}
