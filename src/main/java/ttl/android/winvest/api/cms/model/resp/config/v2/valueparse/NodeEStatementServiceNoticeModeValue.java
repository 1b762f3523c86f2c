/*
 * Models the e-statement service node, made of three sections: a notice to clients, a termination
 * confirmation and an application section. The first two reuse NodeDatasourceValue for one item
 * per language. The application section uses ApplyStatementService, which maps en, sc and tc to
 * ApplyStatementServiceItem. Each item bundles notices with two paragraphs and a sign declaration
 * with a title and a checkbox text. Top-level fields carry Jackson and Simple XML annotations,
 * plus Gson where the key is hyphenated; nested beans rely on field names matching the keys.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Element;

public class NodeEStatementServiceNoticeModeValue implements Serializable {

    /**
     * Its key is already a valid identifier, so only Jackson and Simple XML annotations are needed
     * here.
     */
    @JsonProperty("notice_to_clients")
    @Element(name = "notice_to_clients", required = false)
    private NodeDatasourceValue notice_to_clients;
    /**
     * The key contains e-statement, and a hyphen is not allowed in a Java name, so all three
     * annotations bind it to a field without the hyphen. Changing the annotation strings breaks
     * the mapping, while the field name can change freely.
     */
    @SerializedName("confirm_termination_of_the_e-statement_service")
    @JsonProperty("confirm_termination_of_the_e-statement_service")
    @Element(name = "confirm_termination_of_the_e-statement_service", required = false)
    private NodeDatasourceValue confirm_termination_of_the_estatement_service;
    @SerializedName("application_of_the_e-statement_service")
    @JsonProperty("application_of_the_e-statement_service")
    @Element(name = "application_of_the_e-statement_service", required = false)
    private ApplyStatementService application_of_the_estatement_service;

    public ApplyStatementService getApplication_of_the_estatement_service() {
        return application_of_the_estatement_service;
    }

    public NodeDatasourceValue getConfirm_termination_of_the_estatement_service() {
        return confirm_termination_of_the_estatement_service;
    }

    public NodeDatasourceValue getNotice_to_clients() {
        return notice_to_clients;
    }

    public void setApplication_of_the_estatement_service(ApplyStatementService application_of_the_estatement_service) {
        this.application_of_the_estatement_service = application_of_the_estatement_service;
    }

    public void setConfirm_termination_of_the_estatement_service(NodeDatasourceValue confirm_termination_of_the_estatement_service) {
        this.confirm_termination_of_the_estatement_service = confirm_termination_of_the_estatement_service;
    }

    public void setNotice_to_clients(NodeDatasourceValue notice_to_clients) {
        this.notice_to_clients = notice_to_clients;
    }

    /**
     * Nested and static, so a deserialiser can create it without an outer instance.
     */
    public static class ApplyStatementService implements Serializable {
        private ApplyStatementServiceItem en;
        private ApplyStatementServiceItem sc;
        private ApplyStatementServiceItem tc;

        public ApplyStatementServiceItem getEn() {
            return en;
        }

        /**
         * Follows the same pattern as NodeDatasourceValue.getItems: a new map on each call,
         * lower-case keys, and null for a missing language.
         */
        public Map<String, ApplyStatementServiceItem> getItems() {
            Map<String, ApplyStatementServiceItem> items = new HashMap<String, ApplyStatementServiceItem>();
            items.put("en", en);
            items.put("sc", sc);
            items.put("tc", tc);
            return items;
        }

        public ApplyStatementServiceItem getSc() {
            return sc;
        }

        public ApplyStatementServiceItem getTc() {
            return tc;
        }

        public void setEn(ApplyStatementServiceItem en) {
            this.en = en;
        }

        public void setSc(ApplyStatementServiceItem sc) {
            this.sc = sc;
        }

        public void setTc(ApplyStatementServiceItem tc) {
            this.tc = tc;
        }
    }

    /**
     * Declared in the outer class rather than inside ApplyStatementService, so it is referenced as
     * NodeEStatementServiceNoticeModeValue.ApplyStatementServiceItem.
     */
    public static class ApplyStatementServiceItem implements Serializable {

        private NoticesBean notices;
        /**
         * The snake_case field name stays because this unannotated bean depends on it matching the
         * sign_declaration key.
         */
        private SignDeclarationBean sign_declaration;

        public NoticesBean getNotices() {
            return notices;
        }

        public SignDeclarationBean getSign_declaration() {
            return sign_declaration;
        }

        public void setNotices(NoticesBean notices) {
            this.notices = notices;
        }

        public void setSign_declaration(SignDeclarationBean sign_declaration) {
            this.sign_declaration = sign_declaration;
        }

        /**
         * Exactly two numbered paragraphs; any further paragraph keys in the input have no field
         * to land in.
         */
        public static class NoticesBean implements Serializable {

            private String paragraph_1;
            private String paragraph_2;

            public String getParagraph_1() {
                return paragraph_1;
            }

            public String getParagraph_2() {
                return paragraph_2;
            }

            public void setParagraph_1(String paragraph_1) {
                this.paragraph_1 = paragraph_1;
            }

            public void setParagraph_2(String paragraph_2) {
                this.paragraph_2 = paragraph_2;
            }
        }

        public static class SignDeclarationBean implements Serializable {

            private String title;
            private CheckboxBean checkbox;

            public CheckboxBean getCheckbox() {
                return checkbox;
            }

            public String getTitle() {
                return title;
            }

            public void setCheckbox(CheckboxBean checkbox) {
                this.checkbox = checkbox;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Holds a single checkbox_1 text, so the declaration as modelled has room for one
             * checkbox label.
             */
            public static class CheckboxBean implements Serializable {

                private String checkbox_1;

                public String getCheckbox_1() {
                    return checkbox_1;
                }

                public void setCheckbox_1(String checkbox_1) {
                    this.checkbox_1 = checkbox_1;
                }
            }
        }
    }
}
