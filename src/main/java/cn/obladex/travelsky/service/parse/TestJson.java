/*
 * Reads JSON text bundled in the app's assets, one fixed asset per public method. Each public
 * static method passes a constant asset name to textToJson. textToJson opens that asset through
 * the application context's AssetManager and converts the stream to a String with
 * TextUtil.InputStreamToString. Nothing is cached or shared between calls, so every call reopens
 * and rereads its asset. A missing or unreadable asset produces null rather than an exception, so
 * callers must handle a null result.
 */
package cn.obladex.travelsky.service.parse;

import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.utils.TextUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取本地资源里面的JSON文件
 * 
 * 
 */
public class TestJson {
	/**
	 * The argument is an asset path relative to the assets root, used exactly as spelled,
	 * including any extension. Most names here have no extension, but "creditCardBanks.txt" does.
	 * Any IOException, such as a missing asset, is printed and turns into a null return. Any other
	 * Exception is handled the same way; for example, a NullPointerException if
	 * ItktApplication.context has not been set yet.
	 */
	private static String textToJson(String json)
	{
		try
		{
			// 读取本地文件
			InputStream is=ItktApplication.context.getAssets().open(json);
			return TextUtil.InputStreamToString(is);
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached only after one of the catch blocks ran; the successful path returns from inside
		// the try.
		return null;

	}
	/**
	 * Every accessor below follows this pattern: json starts as null and is replaced by
	 * textToJson's result, which is null when the asset could not be read. textToJson already
	 * catches every Exception itself, so this outer catch only matters for anything it lets
	 * through.
	 */
	public static String initSettingInfo()
	{
		String json=null;
		try
		{
			json=textToJson("settingInfo");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String initTicketReservation()
	{
		String json=null;
		try
		{
			json=textToJson("ticketReservation");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	
	public static String initMyAttentionList()
	{
		String json=null;
		try
		{
			// The asset name is used verbatim, with a lowercase "l" in "list", so the packaged
			// file must have exactly this spelling.
			json=textToJson("myAttentionlist");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String initFlightlList()
	{
		String json=null;
		try
		{
			// The method name does not match the asset it reads; this one loads
			// "getFlightDynamicByStartArrival".
			json=textToJson("getFlightDynamicByStartArrival");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String memberLogin()
	{
		String json=null;
		try
		{
			json=textToJson("memberLogin");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String memberRegister()
	{
		String json=null;
		try
		{
			json=textToJson("memberRegister");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String getVerificationCode()
	{
		String json=null;
		try
		{
			json=textToJson("getVerificationCode");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String forgetPassword()
	{
		String json=null;
		try
		{
			json=textToJson("forgetPassword");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String updatePassword()
	{
		String json=null;
		try
		{
			json=textToJson("updatePassword");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String editPersonalInformation()
	{
		String json=null;
		try
		{
			json=textToJson("editPersonalInformation");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String initAddTicketReservation()
	{
		String json=null;
		try
		{
			json=textToJson("addTicketReservation");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String myLCDCoin()
	{
		String json=null;
		try
		{
			json=textToJson("myLCDCoin");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String queryAutomaticallyDroppedList()
	{
		String json=null;
		try
		{
			// The list accessor reads the "automaticallyDroppedVo" asset, and
			// queryAutomaticallyDroppedDetail reads "automaticallyDroppedDetailVo".
			json=textToJson("automaticallyDroppedVo");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String queryWeatherInfoVo()
	{
		String json=null;
		try
		{
			json=textToJson("weatherInfoVo");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String queryServiceListVo()
	{
		String json=null;
		try
		{
			json=textToJson("serviceListVo");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String creditCardList()
	{
		String json=null;
		try
		{
			json=textToJson("creditCardList");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String addCreditCard()
	{
		String json=null;
		try
		{
			json=textToJson("addCreditCard");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String hotelOrderList()
	{
		String json=null;
		try
		{
			json=textToJson("hotelOrderList");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String updateCreditCard()
	{
		String json=null;
		try
		{
			json=textToJson("updateCreditCard");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String creditCardBanks()
	{
		String json=null;
		try
		{
			// Unlike most assets here, this name and the one in ticketCreditCardBanks include a
			// ".txt" extension, which must be kept to match the packaged files.
			json=textToJson("creditCardBanks.txt");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String ticketCreditCardBanks()
	{
		String json=null;
		try
		{
			json=textToJson("ticketCreditCardBanks.txt");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String deleteCreditCard()
	{
		String json=null;
		try
		{
			json=textToJson("deleteCreditCard");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String queryCreditCard()
	{
		String json=null;
		try
		{
			json=textToJson("queryCreditCard");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String searchRule()
	{
		String json=null;
		try
		{
			json=textToJson("searchRule");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String queryAutomaticallyDroppedDetail()
	{
		String json=null;
		try
		{
			json=textToJson("automaticallyDroppedDetailVo");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String initPassengers()
	{
		String json=null;
		try
		{
			// Loads "passengersList", not an asset named after the method.
			json=textToJson("passengersList");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String updatePassenger()
	{
		String json=null;
		try
		{
			json=textToJson("updatePassenger");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String deletePassenger()
	{
		String json=null;
		try
		{
			json=textToJson("deletePassenger");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String addPassenger()
	{
		String json=null;
		try
		{
			json=textToJson("addPassenger");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String getPostAddress()
	{
		String json=null;
		try
		{
			json=textToJson("getPostAddress");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String editePostAddress()
	{
		String json=null;
		try
		{
			json=textToJson("editePostAddress");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String deletePostAddress()
	{
		String json=null;
		try
		{
			json=textToJson("deletePostAddress");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String addPostAddress()
	{
		String json=null;
		try
		{
			json=textToJson("addPostAddress");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String getReservationDetail()
	{
		String json=null;
		try
		{
			json=textToJson("getReservationDetail");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String deleteReservation()
	{
		String json=null;
		try
		{
			json=textToJson("deleteReservation");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String initQueryAirportTraffic()
	{
		String json=null;
		try
		{
			json=textToJson("queryAirportTraffic");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String queryCarStore()
	{
		String json=null;
		try
		{
			json=textToJson("queryCarStore");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String getFlightsOrdersList()
	{
		String json=null;
		try
		{
			// Flight orders come from the "getOrderList" asset.
			json=textToJson("getOrderList");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String getFlightsDelay()
	{
		String json=null;
		try
		{
			json=textToJson("getFlightsDelay");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String queryHotel()
	{
		String json=null;
		try
		{
			json=textToJson("queryHotel");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String searchTrainResponse()
	{
		String json=null;
		try
		{
			// The train search methods read "trainResponse" and "trainDetailList" rather than
			// assets named after the methods.
			json=textToJson("trainResponse");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String searchTrainDetail()
	{
		String json=null;
		try
		{
			json=textToJson("trainDetailList");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public static String getStoreHotel()
	{
		String json=null;
		try
		{
			// The asset name is all lowercase, unlike the method name.
			json=textToJson("getstorehotel");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	
	
}
