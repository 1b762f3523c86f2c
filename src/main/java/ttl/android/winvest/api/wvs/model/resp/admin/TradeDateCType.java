/*
 * Wraps a single trade date so that repeated elements can be parsed into a list;
 * TradeDateInfoCType unwraps these into plain dates.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.sql.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "tradeDateList", strict = false)
@NamespaceList({@Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")})
public class TradeDateCType implements Serializable {

   private static final long serialVersionUID = -3967677162403741583L;

   // Typed as java.sql.Date, which extends java.util.Date, so each value can go straight into a
   // java.util.Date list. An absent element leaves null.
   @Element(name = "tradeDate", required = false)
   @Namespace(reference = "http://ws.itrade.com/")
   protected Date TradeDate;

   public Date getTradeDate()
   {
      return TradeDate;
   }

   public void setTradeDate(Date tradeDate)
   {
      TradeDate = tradeDate;
   }

}
