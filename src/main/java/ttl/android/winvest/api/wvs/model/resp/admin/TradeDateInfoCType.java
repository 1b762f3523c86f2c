/*
 * Trade date details for one market: the current and last trade dates, a market ID, and a list of
 * further trade dates parsed from repeated wrapper elements. The list is stored as TradeDateCType
 * wrappers, but getTradeDateList hands out plain dates. The setter and the getter therefore work
 * on different element types.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "tradeDateInfoList", strict = false)
@NamespaceList({@Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")})
public class TradeDateInfoCType implements Serializable {

   private static final long serialVersionUID = -3967677162403741583L;

   @Element(name = "currentTradeDate", required = false)
   @Namespace(reference = "http://ws.itrade.com/")
   protected Date CurrentTradeDate;

   @Element(name = "lastTradeDate", required = false)
   @Namespace(reference = "http://ws.itrade.com/")
   protected Date LastTradeDate;

   @Element(name = "marketID", required = false)
   @Namespace(reference = "http://ws.itrade.com/")
   protected String MarketID; // String

   // Inline, so each tradeDateList element appears directly under this one; with none present the
   // field stays null.
   @ElementList(inline = true, name = "tradeDateList", required = false, type = TradeDateCType.class)
   @Namespace(reference = "http://ws.itrade.com/")
   protected List<TradeDateCType> TradeDateList;

   public Date getCurrentTradeDate()
   {
      return CurrentTradeDate;
   }

   public Date getLastTradeDate()
   {
      return LastTradeDate;
   }

   public String getMarketID()
   {
      return MarketID;
   }

   // Builds a new list on every call, so changes to it never reach this object. Example: with two
   // wrappers, where the second has no date element, the result has two items and the second is
   // null. A null field gives an empty list, never null.
   public List<Date> getTradeDateList()
   {
      List<Date> ResultList = new ArrayList<Date>();
      if (TradeDateList != null) {
         for (TradeDateCType item : TradeDateList) {
            ResultList.add(item.getTradeDate());
         }
      }
      return ResultList;
   }

   public void setCurrentTradeDate(Date currentTradeDate)
   {
      CurrentTradeDate = currentTradeDate;
   }

   public void setLastTradeDate(Date lastTradeDate)
   {
      LastTradeDate = lastTradeDate;
   }

   public void setMarketID(String marketID)
   {
      MarketID = marketID;
   }

   public void setTradeDateList(List<TradeDateCType> tradeDateList)
   {
      TradeDateList = tradeDateList;
   }

}
