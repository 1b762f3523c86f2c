/*
 * Groups a list of CreateClientOptionItemCType entries with an itemSet String under an optionItems
 * element. It does not extend BaseRequsetCType and carries only these two values, made
 * Serializable for Java serialization.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The class-level namespace binds the ws prefix, so the optionItems element and its children are
 * qualified with it.
 */
@Root(strict = false, name = "optionItems")
@Namespace(reference = "http://ws.broker.example/", prefix = "ws")
public class ItemSetLoopCType implements Serializable{

    /**
     * inline = true places each item as a repeated element directly under optionItems, with no
     * itemList wrapper.
     */
    @ElementList(name = "itemList", inline=true, required = false, type = CreateClientOptionItemCType.class)
    @Namespace(reference = "http://ws.broker.example/")
    private List<CreateClientOptionItemCType> mvCreateClientOptionItemList;

    @Element(name = "itemSet", required = false)
    @Namespace(reference = "http://ws.broker.example/")
    private String mvItemSet;

    public List<CreateClientOptionItemCType> getCreateClientOptionItemList() {
        return mvCreateClientOptionItemList;
    }

    public String getItemSet() {
        return mvItemSet;
    }

    public void setCreateClientOptionItemList(List<CreateClientOptionItemCType> mvCreateClientOptionItemList) {
        this.mvCreateClientOptionItemList = mvCreateClientOptionItemList;
    }

    public void setItemSet(String mvItemSet) {
        this.mvItemSet = mvItemSet;
    }
}
