/*
 * Fetches XML documents over HTTP, and in one case from a local file, and maps the element
 * children of the root onto game-hall data objects. Nearly every fetch method follows the same
 * path: build a DOM parser, open an HttpURLConnection, continue only on a 200 response, parse the
 * body, walk the root's direct children reading named attributes, then close the stream and
 * disconnect in finally. The parser, connection, stream, document and response code live in
 * instance fields that each call overwrites, so one instance must not run two calls at once.
 * Several methods come in pairs: a wrapper without a suffix calls the "1" variant and turns a
 * declared SocketTimeoutException into a null or message result. getRootElement,
 * isExistIdInSharedPreferences, getAllIdSharedPreferences and getValueByKey work together on a
 * root element parsed from a local file.
 */
package com.valsaren.gamehall.common;

import android.content.Context;

import com.valsaren.gamehall.data.Room;
import com.valsaren.gamehall.data.Station;
import com.valsaren.gamehall.data.XML_AccoutListData;
import com.valsaren.gamehall.data.XML_AddUMoneyData;
import com.valsaren.gamehall.data.XML_CoinInfor;
import com.valsaren.gamehall.data.XML_GameBagData;
import com.valsaren.gamehall.data.XML_GameFeeInforData;
import com.valsaren.gamehall.data.XML_GameListData;
import com.valsaren.gamehall.data.XML_GridViewGameData;
import com.valsaren.gamehall.data.XML_HallHelpContentItemData;
import com.valsaren.gamehall.data.XML_MyBagData;
import com.valsaren.gamehall.data.XML_SystemMessageData;
import com.valsaren.gamehall.data.XML_UserInfor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DomParse 
{
	/**
	 * Parsed document of the latest call. Each fetch overwrites it, and only getDataFromXmlUrl
	 * clears it afterwards.
	 */
	private Document doc;
	/**
	 * Response or file stream of the latest call, shared by all methods and closed in their
	 * finally blocks.
	 */
	private InputStream is;
	private DocumentBuilderFactory domfac;
	/**
	 * Recreated from domfac at the start of each parsing method.
	 */
	private DocumentBuilder dombuilder=null;
	private URL url;
	/**
	 * Connection of the latest call. Most finally blocks disconnect whatever it holds, including
	 * getRootElement, which opens no connection of its own.
	 */
	private HttpURLConnection http;
	/**
	 * HTTP status of the latest request, compared against HTTP_OK to decide whether to parse.
	 */
	private int nRC;
	private String Tag="DomParse";
	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it null.
	 */
	private Context mcontext;
	public  DomParse()
	{
	} 
	public  DomParse(Context context) {
		 mcontext = context;
	}
	/**
	 * Downloads the raw body of inURL and returns it decoded as GB2312. A non-200 status returns
	 * the text "error", and a thrown exception returns its message, falling back to "error" when
	 * the message is null. Callers cannot tell these results apart from a body that happens to
	 * hold the same text.
	 */
	public String getData(String inURL)
	{
		
		try{		
			int read;								
			int offset=0;
			String outputData;
			byte[] bytearray=new byte[1024];
			DocumentBuilderFactory.newInstance().newDocumentBuilder();		
		    url=new URL(inURL);		
		    http=(HttpURLConnection) url.openConnection();
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        // getResponseCode sends the request and connects, so the doInput and doOutput flags
	        // above must be set before this call.
	        nRC=http.getResponseCode();
	        if(nRC==HttpURLConnection.HTTP_OK)
	        {
	        	// This local stream shadows the is field, so getData leaves the shared field
	        	// untouched.
	        	InputStream is=http.getInputStream();	        
		        BufferedInputStream bis = new BufferedInputStream(is);			    
				// Reads one byte at a time through the buffered stream and appends each byte to
				// bytearray.
				while( (read=bis.read()) !=-1)
			    {
			        // Doubles the buffer when it is full, so offset always indexes a free slot:
			        // after 1024 bytes the array grows to 2048, and after 2048 bytes to 4096.
			        if(offset==bytearray.length) bytearray=Arrays.copyOf(bytearray,offset*2);
			        bytearray[offset]=(byte)read;			   
			        offset++;
			    }
				// Only the first offset bytes are decoded, so unused capacity at the end of the
				// buffer never reaches the string.
				outputData=new String(bytearray,0,offset,"GB2312");
			    return outputData;
	        }else
	        {
	        	outputData="error";
	        	return outputData;
	        }
		}catch (Exception ex)
		{
			return ex.getMessage()!=null?ex.getMessage():"error";		
		}finally
		{			
			// Runs on every path, including the returns above, because finally executes after the
			// return value is computed.
			if(http!=null) http.disconnect();
		}
		
	}
	/**
	 * Builds one XML_GridViewGameData per element child of the root from eleven attributes, plus a
	 * path read from the element's own child elements. A non-200 status returns an empty list.
	 * When an element lacks a listed attribute, getNamedItem returns null and the getNodeValue
	 * call throws. The catch then returns the items added before that element.
	 */
	public ArrayList<XML_GridViewGameData> getDataFromXmlUrl(String FilePath)
	{		
		ArrayList<XML_GridViewGameData> gridGamelist=new ArrayList<XML_GridViewGameData>();
		Util.printLog("=getDataFromXmlUrl=","===================");
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(FilePath).openConnection();
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC=http.getResponseCode();
	        if(nRC==HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();	 
	        	// The parser takes the character encoding from the XML declaration, unlike
	        	// getData, which always decodes as GB2312.
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        // getChildNodes also returns the whitespace text between elements, which is
			        // why each loop here checks the node type before reading attributes.
			        NodeList itemlist = root.getChildNodes();
			        if(itemlist!=null)
			        {			        	
			            for (int i=0;i<itemlist.getLength();i++)
			            {
			            	// Created for every child node, including text nodes, but added to the
			            	// list only when the child is an element.
			            	XML_GridViewGameData gamedata=new XML_GridViewGameData();
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {
			                	// Every attribute below is required. For example, an item without
			                	// "pagesize" throws after the earlier setters have run, and that
			                	// item is never added because the add comes last.
			                	gamedata.setId(item.getAttributes().getNamedItem("id").getNodeValue());
			                	gamedata.setName(item.getAttributes().getNamedItem("name").getNodeValue());			                	
			                	gamedata.setBigico(item.getAttributes().getNamedItem("bigico").getNodeValue());
			                	gamedata.setSmallico(item.getAttributes().getNamedItem("smallico").getNodeValue());			                	
			                	gamedata.setVerid((item.getAttributes().getNamedItem("verid").getNodeValue()));
			                	gamedata.setVerdesc(item.getAttributes().getNamedItem("verdesc").getNodeValue());	
			                	gamedata.setCompanytype(item.getAttributes().getNamedItem("companytype").getNodeValue());	
			                	gamedata.setCount(item.getAttributes().getNamedItem("count").getNodeValue());
			                	gamedata.setIsfree(item.getAttributes().getNamedItem("isfree").getNodeValue());		
			                	gamedata.setIsforceupdate(item.getAttributes().getNamedItem("isforceupdate").getNodeValue());
			                	gamedata.setPagesize(item.getAttributes().getNamedItem("pagesize").getNodeValue());			                	
			                	// This loop has no break, so when an item holds several child
			                	// elements, the "path" of the last one is kept.
			                	// getOneDataFromXmlUrl keeps the first instead.
			                	NodeList filelist02 = item.getChildNodes();
						        if(filelist02!=null)
						        {			        	
						            for(int j=0;j<filelist02.getLength();j++)
						            {			            	
						                Node item02 = filelist02.item(j);
						                if(item02!=null&&item02.getNodeType()==Node.ELEMENT_NODE)
						                {		                	
						                	String path=item02.getAttributes().getNamedItem("path").getNodeValue();			                	
			                				gamedata.setPath(path);
						                }
						            }
						        }
			                	
			                	gridGamelist.add(gamedata);
			                }
			            }			            
			        }
			    }else
			    {
			    	// Reached only when the document has no element root, so callers must handle
			    	// null as well as an empty list.
			    	gridGamelist=null;
			    }
	        }
	       
		} catch (Exception e) {
			e.printStackTrace();		
		}finally
		{
			// Clears the shared document and builder. Other methods leave them set until the next
			// call replaces them.
			doc=null;
			dombuilder=null;
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while closing or disconnecting discards the list already built.
				gridGamelist=null;
			}
			
		}
	
		return gridGamelist;
	}
	/**
	 * 获取游戏菜单数据
	 * @param FilePath,目录xml接口
	 * @return
	 */
	public ArrayList<XML_GridViewGameData> getMenuDataFromXmlUrl(String FilePath)
	{		
		// Performs the same fetch and walk as getDataFromXmlUrl, but each item takes only id,
		// name, bigico and smallico. The version, count, fee and path fields stay unset. No
		// timeouts are set, so the connection uses the HttpURLConnection defaults.
		ArrayList<XML_GridViewGameData> gridGamelist=new ArrayList<XML_GridViewGameData>();
		Util.printLog("=getDataFromXmlUrl=","===================");
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(FilePath).openConnection();
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC=http.getResponseCode();
	        if(nRC==HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();	 
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        NodeList itemlist = root.getChildNodes();
			        if(itemlist!=null)
			        {			        	
			            for (int i=0;i<itemlist.getLength();i++)
			            {
			            	XML_GridViewGameData gamedata=new XML_GridViewGameData();
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {
			                	gamedata.setId(item.getAttributes().getNamedItem("id").getNodeValue());
			                	gamedata.setName(item.getAttributes().getNamedItem("name").getNodeValue());			                	
			                	gamedata.setBigico(item.getAttributes().getNamedItem("bigico").getNodeValue());
			                	gamedata.setSmallico(item.getAttributes().getNamedItem("smallico").getNodeValue());			                	
			                	gridGamelist.add(gamedata);
			                }
			            }			            
			        }
			    }else
			    {
			    	gridGamelist=null;
			    }
	        }
	       
		} catch (Exception e) {
			e.printStackTrace();		
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				gridGamelist=null;
			}
			
		}
	
		return gridGamelist;
	}
	/**
	 * 获取一个xml目录数据
	 * @param FilePath
	 * @return
	 */
	public XML_GridViewGameData getOneDataFromXmlUrl(String FilePath) throws SocketTimeoutException
	{		
		// Fills a single XML_GridViewGameData. Each element child of the root overwrites the same
		// object, so when there are several items the last one's attributes win. Connecting and
		// reading each time out after 10000 ms. A failure inside the try, including a timeout, is
		// caught below, and the object is returned as filled so far.
		Util.printLog(Tag, "start get one game content...");
		XML_GridViewGameData gamedata;
		gamedata=new XML_GridViewGameData();	
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(FilePath).openConnection();
		    http.setConnectTimeout(10000);
		    http.setReadTimeout(10000);
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC=http.getResponseCode();
	        if(nRC==HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();	 
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        NodeList itemlist = root.getChildNodes();
			        if(itemlist!=null)
			        {			        	
			            for (int i=0;i<itemlist.getLength();i++)
			            {
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {
			                	gamedata.setId(item.getAttributes().getNamedItem("id").getNodeValue());
			                	gamedata.setName(item.getAttributes().getNamedItem("name").getNodeValue());			                	
			                	gamedata.setBigico(item.getAttributes().getNamedItem("bigico").getNodeValue());
			                	gamedata.setSmallico(item.getAttributes().getNamedItem("smallico").getNodeValue());			                	
			                	gamedata.setVerid((item.getAttributes().getNamedItem("verid").getNodeValue()));
			                	gamedata.setVerdesc(item.getAttributes().getNamedItem("verdesc").getNodeValue());	
			                	gamedata.setCompanytype(item.getAttributes().getNamedItem("companytype").getNodeValue());	
			                	gamedata.setCount(item.getAttributes().getNamedItem("count").getNodeValue());
			                	gamedata.setIsfree(item.getAttributes().getNamedItem("isfree").getNodeValue());		
			                	gamedata.setIsforceupdate(item.getAttributes().getNamedItem("isforceupdate").getNodeValue());
			                	gamedata.setPagesize(item.getAttributes().getNamedItem("pagesize").getNodeValue());			                	
			                	NodeList filelist02 = item.getChildNodes();
						        if(filelist02!=null)
						        {			        	
						            for(int j=0;j<filelist02.getLength();j++)
						            {			            	
						                Node item02 = filelist02.item(j);
						                if(item02!=null&&item02.getNodeType()==Node.ELEMENT_NODE)
						                {		                	
						                	// Takes the path of the first child element and stops,
						                	// unlike getDataFromXmlUrl, which keeps the last.
						                	String path=item02.getAttributes().getNamedItem("path").getNodeValue();			                	
			                				gamedata.setPath(path);
			                				break;			                    			                	
						                }
						            }
						        }
			                	
			                }							     
			            }					            
			        }
			    }else
			    {
			    	// Null is returned only when the document has no element root. A non-200
			    	// status returns the empty object created above.
			    	gamedata=null;
			    }
	        }
		} catch (Exception e) {
			e.printStackTrace();	
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				gamedata=null;
			}
			
		}
		return gamedata;
	}
	
	/**
	 * 获取所有帮助项内容
	 * @param FilePath
	 * @return
	 * @throws TimeoutException 
	 * @throws SocketTimeoutException 
	 */
	public ArrayList<XML_HallHelpContentItemData> getALLHallHelpItem(String FilePath) throws TimeoutException, SocketTimeoutException
	{		
		// Returns one XML_HallHelpContentItemData per element child, each of which needs size,
		// color, layout and content attributes. Connect and read timeouts are 10000 ms each. A
		// timeout or parse failure is caught and returns the items read before it, and a non-200
		// status returns an empty list.
		Util.printLog(Tag, "start get help content...");
		ArrayList<XML_HallHelpContentItemData> allItems=new ArrayList<XML_HallHelpContentItemData>();		
		//DocumentBuilderFactory的指定
		domfac=DocumentBuilderFactory.newInstance();
		try {
			//读取解析器，将XML文件转换成Document树状对象
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(FilePath).openConnection();
		    http.setConnectTimeout(10000);	
		    http.setReadTimeout(10000);
		    http.setDoInput(true);			        
	        http.setDoOutput(true);
	        nRC=http.getResponseCode();
	        if(nRC==HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();	 
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        NodeList itemlist = root.getChildNodes();
			        if(itemlist!=null)
			        {
			            for (int i=0;i<itemlist.getLength();i++)
			            {
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		
			                	XML_HallHelpContentItemData helpitme=new XML_HallHelpContentItemData();
			                	helpitme.setSize(item.getAttributes().getNamedItem("size").getNodeValue());			                	
			                	helpitme.setColor(item.getAttributes().getNamedItem("color").getNodeValue());
			                	helpitme.setLayout(item.getAttributes().getNamedItem("layout").getNodeValue());			                	
			                	helpitme.setContent(item.getAttributes().getNamedItem("content").getNodeValue());
			                	allItems.add(helpitme);
			                }						        
			            }			            
			        }
			    }else
			    {
			    	allItems=null;
			    }
	        }
		} catch (Exception e) {
			e.printStackTrace();		
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				allItems=null;
			}			
		}
		return allItems;
	}	
	/**
	 * Calls getBagArraylistFromXmlUrl1 and returns its list. If the declared
	 * SocketTimeoutException reaches here, it is logged and null is returned.
	 */
	public ArrayList<XML_GameBagData> getBagArraylistFromXmlUrl(String FilePath)
	{
		ArrayList<XML_GameBagData> bagList = null;
		try 
		{
			bagList = getBagArraylistFromXmlUrl1(FilePath);
		} catch (SocketTimeoutException e1) 
		{
			Util.printLog(Tag, "getBagArraylistFromXmlUrl SocketTimeoutException ");
			e1.printStackTrace();
		}
		return bagList;
	}
	/**
	 * Each element child of the root yields an XML_GameBagData built from six required attributes.
	 * Only a 10000 ms connect timeout is set; reading has no limit.
	 */
	public ArrayList<XML_GameBagData> getBagArraylistFromXmlUrl1(String FilePath) throws SocketTimeoutException
	{		
		ArrayList<XML_GameBagData> bagList=new ArrayList<XML_GameBagData>();
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
			Util.printLog(Tag, FilePath);
		    http=(HttpURLConnection) new URL(FilePath).openConnection();
		    http.setConnectTimeout(10000);	 
		    Util.printLog(Tag, ""+http);
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        try {
	        	// Wrapped on its own so that a NullPointerException from getResponseCode triggers
	        	// one retry on a fresh connection.
	        	nRC=http.getResponseCode();
	        }
	        catch(NullPointerException e)
	        {
	        	Util.printLog(Tag, "nRc NullPointerException sleep 5000...");
	        	if(http != null)
	        		http.disconnect();
	        	// The retry connection is opened without a timeout or the doInput and doOutput
	        	// settings. A second failure here goes to the outer catch.
	        	http=(HttpURLConnection) new URL(FilePath).openConnection();
	        	nRC=http.getResponseCode();
				e.printStackTrace();
	        }
	        if(nRC==HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();	 
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        NodeList itemlist = root.getChildNodes();
			        if(itemlist!=null)
			        {			        	
			            for (int i=0;i<itemlist.getLength();i++)
			            {
			            	XML_GameBagData bagdata=new XML_GameBagData();
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {
			                	bagdata.setBagid(item.getAttributes().getNamedItem("bagid").getNodeValue());
			                	bagdata.setBagname(item.getAttributes().getNamedItem("bagname").getNodeValue());			                	
			                	bagdata.setBaguprice(item.getAttributes().getNamedItem("baguprice").getNodeValue());
			                	bagdata.setBagupricevip(item.getAttributes().getNamedItem("bagupricevip").getNodeValue());			                	
			                	bagdata.setRemark(item.getAttributes().getNamedItem("remark").getNodeValue());
			                	bagdata.setBagtype(item.getAttributes().getNamedItem("bagtype").getNodeValue());
			                	bagList.add(bagdata);
			                }
			            }			            
			        }
			    }else
			    {
			    	bagList=null;
			    }
	        }
		} catch(Exception e){
			// Every failure after the retry lands here, and the list built so far is returned.
			Util.printLog(Tag, "nRc Exception ...");
			e.printStackTrace();	
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				bagList=null;
			}			
		}		
		return bagList;
	}
	
	/**
	 * Wrapper over getMyBagArraylist1 that logs and returns null if the declared
	 * SocketTimeoutException reaches it.
	 */
	public ArrayList<XML_MyBagData> getMyBagArraylist(String FilePath)
	{
		ArrayList<XML_MyBagData> bagList=null;
		try {
			bagList = getMyBagArraylist1(FilePath);
		} catch (SocketTimeoutException e) 
		{
			Util.printLog(Tag, "getMyBagArraylist SocketTimeoutException");
			e.printStackTrace();
		}
		return bagList;
	}
	/**
	 * Works like getBagArraylistFromXmlUrl1 but fills XML_MyBagData and also requires a "bagnum"
	 * attribute on each element. There is no response-code retry.
	 */
	public ArrayList<XML_MyBagData> getMyBagArraylist1(String FilePath) throws SocketTimeoutException
	{		
		ArrayList<XML_MyBagData> bagList=new ArrayList<XML_MyBagData>();
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(FilePath).openConnection();
		    http.setConnectTimeout(10000);
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC==HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();	 
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        NodeList itemlist = root.getChildNodes();
			        if(itemlist!=null)
			        {			        	
			            for (int i=0;i<itemlist.getLength();i++)
			            {
			            	XML_MyBagData bagdata=new XML_MyBagData();
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {
			                	bagdata.setBagid(item.getAttributes().getNamedItem("bagid").getNodeValue());
			                	bagdata.setBagnum(item.getAttributes().getNamedItem("bagnum").getNodeValue());
			                	bagdata.setBagname(item.getAttributes().getNamedItem("bagname").getNodeValue());			                	
			                	bagdata.setBaguprice(item.getAttributes().getNamedItem("baguprice").getNodeValue());
			                	bagdata.setBagupricevip(item.getAttributes().getNamedItem("bagupricevip").getNodeValue());			                	
			                	bagdata.setRemark(item.getAttributes().getNamedItem("remark").getNodeValue());
			                	bagdata.setBagtype(item.getAttributes().getNamedItem("bagtype").getNodeValue());
			                	bagList.add(bagdata);
			                }			                
			            }			            
			        }
			    }else
			    {
			    	bagList=null;
			    }
	        }
		} catch (Exception e) {
			e.printStackTrace();	
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				bagList=null;
			}			
		}		
		return bagList;
	}
	
	/**
	 * Reads a two-level list. Each element child of the root is a group, and each element child of
	 * a group becomes an XML_GameListData with id, type, ishot and name. For example, a root
	 * holding two groups with three and zero games returns [[g1, g2, g3], []]. Empty groups are
	 * kept, so outer positions follow group order. Connect and read timeouts are 10000 ms each.
	 */
	public ArrayList<ArrayList<XML_GameListData>> getGameArryLists(String path) throws TimeoutException
	{
		Util.printLog("==big arr game list==", path+"");
		ArrayList<ArrayList<XML_GameListData>> bigarr=new ArrayList<ArrayList<XML_GameListData>>();
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection)new URL(path).openConnection();
		    http.setConnectTimeout(10000);	
		    http.setReadTimeout(10000);
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC=http.getResponseCode();
	        
	        if(nRC==HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();	 
	        	doc = dombuilder.parse(is);		
	        	Util.printLog("=doc=", "=="+doc);
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        NodeList itemlist = root.getChildNodes();			        
			        if(itemlist!=null )
			        {		
			            for (int i=0;i<itemlist.getLength();i++)
			            {//游戏节点列表			            	
			            	Node secondItems = itemlist.item(i);
			            	// Skips whitespace and other non-element nodes between groups, so they
			            	// add no empty inner list.
			            	if(secondItems.getNodeType()!=Node.ELEMENT_NODE) continue;
			            	ArrayList<XML_GameListData> arr=new ArrayList<XML_GameListData>();			            	
			            	NodeList gamelist = secondItems.getChildNodes();
			                if(gamelist!=null )
			                {
				                for(int j=0;j<gamelist.getLength();j++)
				                {					                	
				                	 Node gameitem = gamelist.item(j);
				                	 // Created for every child node but added only for elements.
				                	 XML_GameListData gamedata=new XML_GameListData();
				                	 if(gameitem.getNodeType()==Node.ELEMENT_NODE)
					                 {
				                		 gamedata.setId(gameitem.getAttributes().getNamedItem("id").getNodeValue());
				                		 gamedata.setType(gameitem.getAttributes().getNamedItem("type").getNodeValue());			                	
				                		 gamedata.setIsHot(gameitem.getAttributes().getNamedItem("ishot").getNodeValue());					                		 
				                		 gamedata.setName(gameitem.getAttributes().getNamedItem("name").getNodeValue());	
				                		 arr.add(gamedata);
					                 }
				                }
			                }
			                bigarr.add(arr);
			            }			            
			        }
			    }else
			    {
			    	bigarr=null;
			    }
	        }
	       
		} catch (Exception e) {
			e.printStackTrace();		
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				bigarr=null;
			}
			
		}
		return bigarr;	
	}
	
	/**
	 * 通过IMSI获取用户信息
	 * @param url
	 * @param userInfor 用户信息类，用来存取获取的用户信息
	 * @return true or false
	 * @throws TimeoutException 
	 */
	public boolean getUserInforByIMSI(String url,XML_UserInfor userInfor) throws TimeoutException
	{
		// Fills the caller-supplied userInfor instead of returning data. Returns true once an
		// element child under a root whose "action" equals "true" has supplied all five
		// attributes. With several element children, the last one's values end up in userInfor. If
		// a later child fails partway through, true is still returned, with that child's partial
		// values mixed in.
		boolean res=false;
		
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();
		    http.setConnectTimeout(10000);	
		    http.setReadTimeout(10000);
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	Util.printLog("http.getInputStream()", "END");
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			    	String result = root.getAttribute("action");
			    	// getAttribute returns an empty string for a missing attribute, so this
			    	// comparison cannot throw, and a missing "action" counts as failure.
			    	if (result.equals(("true"))) {
			    		NodeList itemlist = root.getChildNodes();
				        if(itemlist!=null)
				        {			        	
				            for (int i=0;i<itemlist.getLength();i++)
				            {
				            	XML_GridViewGameData gamedata=new XML_GridViewGameData();
				                Node item = itemlist.item(i);
				                if(item.getNodeType()==Node.ELEMENT_NODE)
				                {		                	
			                		userInfor.setUserid(item.getAttributes().getNamedItem("userid").getNodeValue());			                	
				                	userInfor.setLoginname(item.getAttributes().getNamedItem("loginname").getNodeValue());			                		
				                	userInfor.setPassword(item.getAttributes().getNamedItem("password").getNodeValue());			                			
				                	userInfor.setFaceid(item.getAttributes().getNamedItem("faceid").getNodeValue());			                	
				                	userInfor.setType(item.getAttributes().getNamedItem("type").getNodeValue());			                			
			                		res = true;				                			
				                }
				            }			            
				        }
					}
			    }
	        }
		} catch (Exception e) {
			e.printStackTrace();		
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return res;
	}
	/**
	 * Wrapper over getCoinInfor1 that logs and returns null if the declared SocketTimeoutException
	 * reaches it.
	 */
	public XML_CoinInfor getCoinInfor(String url) 
	{
		Util.printLog(Tag, "Start getCoinInfor..");
		XML_CoinInfor one=null;
		try
		{
			one = getCoinInfor1(url);
		} catch (SocketTimeoutException e)
		{
			Util.printLog(Tag, "getCoinInfor SocketTimeoutException..");
			e.printStackTrace();
		}
		return one;
	}
	/**
	 * Fills an XML_CoinInfor from one node. Only the root child at index 1 is examined, and only
	 * if it is an element. The "coincent" value is divided by 100 and stored as a decimal string,
	 * so "1250" becomes "12.5" and "100" becomes "1.0". Only a 10000 ms connect timeout is set.
	 */
	public XML_CoinInfor getCoinInfor1(String url) throws SocketTimeoutException
	{
		XML_CoinInfor coninInfor=new XML_CoinInfor();
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
			Util.printLog(Tag, "befor connection..");
		    http=(HttpURLConnection) new URL(url).openConnection();
		    Util.printLog(Tag, "connete over..");
		    http.setConnectTimeout(10000);		 
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        NodeList itemlist = root.getChildNodes();
			        if(itemlist!=null)
			        {			        	
			        	XML_GridViewGameData gamedata=new XML_GridViewGameData();
			        	Node item0 = itemlist.item(0);
			                // If the root has fewer than two child nodes, item(1) returns null,
			                // the call below throws, and the catch returns the object with no
			                // fields set.
			                Node item = itemlist.item(1);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		                	
			                	String str=item.getAttributes().getNamedItem("coincent").getNodeValue();			                	
			                	// Double.parseDouble throws NumberFormatException on a non-numeric
			                	// value. The outer catch then returns the object before any of its
			                	// fields were set.
			                	coninInfor.setCoin((Double.parseDouble(str)/100)+"");
			                	coninInfor.setSaveif(item.getAttributes().getNamedItem("saveif").getNodeValue());
			                	coninInfor.setRanking(item.getAttributes().getNamedItem("ranking").getNodeValue());
			                	coninInfor.setExpiredate(item.getAttributes().getNamedItem("expiredate").getNodeValue());			                			
			                }
			        }
			    }else
			    {
			    	coninInfor=null;
			    }
	        }
		} catch (Exception e) {
			e.printStackTrace();	
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				coninInfor=null;
			}			
		}
		return coninInfor;
	}
	/**
	 * Wrapper over getAddUMoneyWay1 that logs and returns null if the declared
	 * SocketTimeoutException reaches it.
	 */
	public ArrayList<XML_AddUMoneyData> getAddUMoneyWay(String url) 
	{
		ArrayList<XML_AddUMoneyData> allways=null;
		try 
		{
			allways = getAddUMoneyWay1(url);
		} catch (SocketTimeoutException e)
		{
			Util.printLog(Tag, "getAddUMoneyWay SocketTimeoutException");
			e.printStackTrace();
		}
		return allways;
	}
	/**
	 * Builds a one-element list from two fixed positions in the root's child list:
	 * "countryvalidateCode" from index 1 and "smsgate" from index 2, both stored in the same
	 * object. If either position is missing or lacks its attribute, the exception is caught and an
	 * empty list is returned, because the add comes last.
	 */
	public ArrayList<XML_AddUMoneyData> getAddUMoneyWay1(String url) throws SocketTimeoutException
	{
		
		ArrayList<XML_AddUMoneyData> allways=new ArrayList<XML_AddUMoneyData>();
		domfac=DocumentBuilderFactory.newInstance();
		try 
		{
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();
		    http.setConnectTimeout(10000);		    
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        NodeList itemlist = root.getChildNodes();
			        if(itemlist!=null)
			        {	   
			        	XML_AddUMoneyData oneway=new XML_AddUMoneyData();
			                // Positions count every child node, text included, so the result
			                // depends on the exact layout of the response.
			                Node item = itemlist.item(1);
			                oneway.setCountryvalidateCode(item.getAttributes().getNamedItem("countryvalidateCode").getNodeValue());
			            Node item1 = itemlist.item(2);
			            oneway.setSmsgate(item1.getAttributes().getNamedItem("smsgate").getNodeValue());
			            allways.add(oneway);
			        }
			    }else
			    {
			    	allways=null;
			    }
	        }
		} catch (Exception e) {
			e.printStackTrace();		
		}finally
		{
			try 
			{
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) 
			{
				e.printStackTrace();
				allways=null;
			}			
		}
		return allways;
	}
	/**
	 * Returns the root's "action" value from parseReturn1. If the declared SocketTimeoutException
	 * reaches here, a fixed timeout message is returned instead. The result is logged in both
	 * cases.
	 */
	public String parseReturn(String url)
	{
		String res="";
		try {
			res = parseReturn1(url);
		} catch (SocketTimeoutException e) 
		{
			res = "请求超时";
			e.printStackTrace();
		}
		Util.printLog(Tag, "parseRreturn :"+res);
		return res;
	}
	/**
	 * Returns the root's "action" attribute. A non-200 status or a caught failure gives an empty
	 * string, and a document without an element root gives a fixed failure message. A root without
	 * "action" makes getNamedItem return null, and the resulting exception is caught, leaving the
	 * empty string.
	 */
	public String parseReturn1(String url) throws SocketTimeoutException
	{
		String res="";
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();
		    http.setConnectTimeout(10000);	
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	if(is != null)			        	
	        	{
		        	doc = dombuilder.parse(is);		
					Element root=doc.getDocumentElement(); 
				    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 			
				    {
				    	if(root.getNodeType()==Node.ELEMENT_NODE)			    	
				    	{   		
				    		res = root.getAttributes().getNamedItem("action").getNodeValue();
				    	}
				    }else
				    {
				    	res = "连接失败！";
				    }
	        	}else
	        	{
	        		res = "连接失败！";
	        	}	
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				// Replaces any result with a failure message if closing or disconnecting throws.
				res = "连接失败";
			}			
		}
		return res;
	}
	/**
	 * Returns the "error" attribute of the last element child of the root. A non-200 status gives
	 * an empty string. When a child lacks "error", the exception ends the loop, keeping the value
	 * read so far and skipping later children. No timeouts are set.
	 */
	public String parseErrorXml(String url)
	{
		String res="";
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();		    
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 			
			    {
			    	NodeList itemlist = root.getChildNodes();
				    if(itemlist != null)
				    {
				    	for (int i=0;i<itemlist.getLength();i++)
	        			{
				    		XML_GridViewGameData gamedata=new XML_GridViewGameData();
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		           
			                	res = item.getAttributes().getNamedItem("error").getNodeValue();			                	
			                }
				    	}
				    }
			    }else
			    {
			    	res = "连接失败！";
			    }
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				res = "连接失败";
			}			
		}
		return res;
	}
	/**
	 * Uses the same walk as parseErrorXml but reads "message". A non-element root leaves the
	 * result empty instead of a failure text, and a failure while closing returns null.
	 */
	public String parseAddFriendXml(String url)
	{
		String res="";
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();		    
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 			
			    {
			    	NodeList itemlist = root.getChildNodes();
				    if(itemlist != null)
				    {
				    	for (int i=0;i<itemlist.getLength();i++)
	        			{
				    		XML_GridViewGameData gamedata=new XML_GridViewGameData();
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		           
			                	res = item.getAttributes().getNamedItem("message").getNodeValue();			                	
			                }
				    	}
				    }
			    }
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				res = null;
			}			
		}
		return res;
	}
	/**
	 * Uses a local connection variable, leaving the shared http field untouched. Malformed URLs
	 * and I/O failures are only printed.
	 */
	public void sendServerRecord(String URL1)
	{
		HttpURLConnection http = null;
		try {
			http=(HttpURLConnection) new URL(URL1).openConnection();	
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Wrapper over parseAccoutListXml1 that logs and returns null if the declared
	 * SocketTimeoutException reaches it.
	 */
	public ArrayList<XML_AccoutListData> parseAccoutListXml(String url)
	{
		ArrayList<XML_AccoutListData> list=null;
		Util.printLog(Tag, "start getAccoutlist...");
		try {
			list = parseAccoutListXml1(url);
		} catch (SocketTimeoutException e) {
			Util.printLog(Tag, "SocketTimeoutException getAccoutlist...");
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Each element child of the root gives an XML_AccoutListData with loginname, userid and
	 * mainflag, all required. A 10000 ms connect timeout is set; reading has no limit.
	 */
	public ArrayList<XML_AccoutListData> parseAccoutListXml1(String url) throws SocketTimeoutException
	{
		ArrayList<XML_AccoutListData> arr=new ArrayList<XML_AccoutListData>();
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();		    
		    http.setConnectTimeout(10000);	
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 			
			    {
			    	NodeList itemlist = root.getChildNodes();
				    if(itemlist != null)
				    {
				    	for (int i=0;i<itemlist.getLength();i++)
	        			{
				    		XML_GridViewGameData gamedata=new XML_GridViewGameData();
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		           
			                	XML_AccoutListData acounlistdata=new XML_AccoutListData();
			                	acounlistdata.setLoginname(item.getAttributes().getNamedItem("loginname").getNodeValue());
			                	acounlistdata.setUserid(item.getAttributes().getNamedItem("userid").getNodeValue());
			                	acounlistdata.setMainflag(item.getAttributes().getNamedItem("mainflag").getNodeValue());			                	
			                	arr.add(acounlistdata);
			                }
				    	}
				    }
			    }else
			    {
			    	arr=null;
			    }
	        }
		} catch (Exception e) {
			e.printStackTrace();			
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				arr=null;
			}			
		}
		return arr;
	}
	/**
	 * 获取游戏费用信息
	 * @param url 游戏费用接口
	 * @return ArrayList<XML_GameFeeInforData> 游戏资费列表
	 */
	public ArrayList<XML_GameFeeInforData> getGameFeeInfo(String url)
	{
		// Returns fee entries built from "feetype" and "info" on each element child, or null on
		// any of the caught failures. item is declared outside the loop so that the
		// NullPointerException handler can still reach the node that was being read when an
		// attribute turned out to be missing.
		ArrayList<XML_GameFeeInforData> allInfors=null;
		allInfors=new ArrayList<XML_GameFeeInforData>();
		Node item = null;
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();	
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 			
			    {
			    	NodeList itemlist = root.getChildNodes();
				    if(itemlist != null)
				    {
				    	for (int i=0;i<itemlist.getLength();i++)
	        			{
				    		XML_GameFeeInforData onedata=new XML_GameFeeInforData();
			                item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		           
			                	onedata.setFeetype(item.getAttributes().getNamedItem("feetype").getNodeValue());
			                	onedata.setInfo(item.getAttributes().getNamedItem("info").getNodeValue());
			                	allInfors.add(onedata);
			                }
				    	}
				    }
			    }else
			    {
			    	return null;
			    }
	        }
		}catch (ParserConfigurationException e) {
			return null;
		} catch (NullPointerException e)
		{
			// the last item read may carry an error description instead of fee data
			try {
				// The "errorinfo" value is added to allInfors, but the method still returns null
				// below, so callers receive no list in this case. A missing "errorinfo" is
				// ignored.
				XML_GameFeeInforData onedata=new XML_GameFeeInforData();
				onedata.setInfo(item.getAttributes().getNamedItem("errorinfo").getNodeValue());
	        	allInfors.add(onedata);
			} catch (NullPointerException e1) {
				 
			}
			return null;
		} catch (FileNotFoundException e) {
			return null;
		} catch (SAXException e) {
			return null;
		} catch (IOException e) {
			return null;
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				allInfors = null;
			}			
		}
		// Reached on success and on a non-200 status; the latter yields an empty list.
		return allInfors;
	}
	/**
	 * 获取所有的系统消息内容
	 * @param url 接口
	 * @param datas 系统消息ArrayList
	 * @return 
	 */
	public boolean getAllSystemMsg(String url,ArrayList<XML_SystemMessageData> datas)
	{
		// Appends one XML_SystemMessageData, with id and content, per element child to the
		// caller's list. The list is not cleared first, so repeated calls accumulate duplicates.
		// Returns false on a caught failure or a missing element root. Items appended before a
		// failure stay in the list. A non-200 status leaves the list unchanged and returns true.
		boolean res=true;
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();	
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        Util.printLog("===system url==", url + "");
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 			
			    {
			    	NodeList itemlist = root.getChildNodes();
				    if(itemlist != null)
				    {
				    	for (int i=0;i<itemlist.getLength();i++)
	        			{
				    		XML_SystemMessageData onedata=new XML_SystemMessageData();
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		           
			                	onedata.setId(item.getAttributes().getNamedItem("id").getNodeValue());
			                	onedata.setContent(item.getAttributes().getNamedItem("content").getNodeValue());
			                	datas.add(onedata);
			                }
				    	}
				    }
			    }else
			    {
			    	res=false;
			    }
	        }
		}catch (Exception e) 
		{
			res=false;
			e.printStackTrace();
		} finally{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return res;
	}
	/**
	 * 获取当前最新的系统消息ID号
	 * @param url 接口
	 * @return String 
	 */
	public String getCurrentSystemMsgId(String url,String id)
	{
		// Returns the "id" of the first element child of the root, which findCurrentMsgById can
		// then look up in the list filled by getAllSystemMsg. The id parameter is only logged, for
		// non-element nodes. Returns an empty string for a non-200 status or a caught failure, a
		// fixed error text when the root is not an element, and null if closing fails.
		domfac=DocumentBuilderFactory.newInstance();
		String res="";
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();	
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 			
			    {
			    	NodeList itemlist = root.getChildNodes();
				    if(itemlist != null)
				    {
				    	for (int i=0;i<itemlist.getLength();i++)
	        			{
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		           
			                	res = item.getAttributes().getNamedItem("id").getNodeValue();
			                	break;
			                }else
			                {
			                	Util.printLog("==msg id==", id + "");
			                }
				    	}
				    }
			    }else
			    {
			    	res = "连接系统信息异常！";
			    }
	        }
		}catch (Exception e) 
		{
			e.printStackTrace();
		} finally{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				res = null;
			}			
		}
		return res;
	}
	/**
	 * 查找到当前最新的系统消息内容
	 * @param datas 系统消息ArrayList
	 * @param id 当前最新系统内容ID
	 * @return String 
	 */
	public String findCurrentMsgById(ArrayList<XML_SystemMessageData> datas,String id)
	{
		// Returns the content of the last entry whose id equals id, or an empty string when none
		// match. A null id throws NullPointerException on the first entry, while an empty list
		// returns "" without touching id.
		String res="";
		for(XML_SystemMessageData data:datas)
		{
			if(id.equals(data.getId()))
			{
				res = data.getContent();
			}
		}
		return res;
	}
	/**
	 * Parses a local XML file and returns its root element for getValueByKey and the two id
	 * readers. A missing file is created empty and null is returned. An existing empty or
	 * malformed file fails to parse and also gives null. The stream opened on the is field serves
	 * only the null check and is closed in finally; parsing reads the File directly.
	 */
	public Element getRootElement(String FilePath)
	{
		Element root = null;
		Util.printLog("==FilePath=", FilePath + "");
		domfac=DocumentBuilderFactory.newInstance();
		try {
			File dir = new File(FilePath);	
			if(dir.exists())
			{
				is = new FileInputStream(FilePath);
				dombuilder=domfac.newDocumentBuilder();
				if(is != null)
				{
					doc = dombuilder.parse(dir);
					root=doc.getDocumentElement(); 
				}
			}else
			{
				// createNewFile writes nothing, so later calls find an empty file and keep
				// returning null until the file holds XML.
				dir.createNewFile();
			}
		}catch(Exception e)
		{			
			e.printStackTrace();
		} finally{
			try {
				if(is!=null) is.close();
				// Disconnects whichever connection an earlier fetch left in the shared field,
				// since this method opens none.
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				root = null;
			}			
		}
		return root;
	}
	/**
	 * 在系统配置文件中是否已经存在这个id
	 * @param FilePath
	 * @return
	 */
	public boolean isExistIdInSharedPreferences(String id,String FilePath,Element root)
	{
		// Returns true when an element child of root has a "name" attribute equal to id. A null
		// root, or an element without "name", throws inside the try, and the result found so far
		// is returned: false unless a match came earlier.
		boolean isExist=false;
		try {
			NodeList itemlist = root.getChildNodes();
			if(itemlist!=null)
			{			        	
			    for (int i=0;i<itemlist.getLength();i++)
			    {
			        Node item = itemlist.item(i);
			        if(item.getNodeType()==Node.ELEMENT_NODE)
			        {
			        	String nodename = item.getNodeName();
			            String nodevalue = item.getNodeValue();
			            String strid = item.getAttributes().getNamedItem("name").getNodeValue();			             
			            // There is no break, so every element child is still visited after a
			            // match.
			            if(strid.equals(id))
			            {			            	
			            	isExist=true;
			            }
			        }
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}
	/**
	 * 获取系统配置文件中所有的id
	 * @param FilePath
	 * @return
	 */
	public ArrayList<String> getAllIdSharedPreferences(String FilePath,Element root)
	{
		// Collects the "name" attribute of every element child of root in document order,
		// duplicates included. Any exception, including a null root or an element without "name",
		// discards the list and returns null.
		ArrayList<String> allIdArr=new ArrayList<String>();
		try {
			
			NodeList itemlist = root.getChildNodes();
			if(itemlist!=null)
			{			        	
			    for (int i=0;i<itemlist.getLength();i++)
			    {
			        Node item = itemlist.item(i);
			        if(item.getNodeType()==Node.ELEMENT_NODE)
			        {
			            String strid = item.getAttributes().getNamedItem("name").getNodeValue();
			            allIdArr.add(new String(strid).toString());
			        }
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
			allIdArr = null;
		}
		return allIdArr;
	}
	/**
	 * 通过key查找到对应的值
	 * @param key
	 * @param root
	 * @return
	 */
	public String getValueByKey(String key,Element root)
	{
		// Finds the element children of root whose "name" attribute equals key and returns the
		// value of the first child node of the last match. For example, for <string
		// name="k">v</string>, the key "k" returns "v". Returns null for a null root or when any
		// element child lacks "name", and an empty string when nothing matches.
		String res="";
		if(root == null)
		{
			Util.printLog("==getValueByKey==", "null root/"+key);
			res = null;
		}else
		{
			NodeList itemlist = root.getChildNodes();
			if(itemlist!=null)
			{			        	
			    for (int i=0;i<itemlist.getLength();i++)
			    {
			        Node item = itemlist.item(i);			        
			        if(item.getNodeType()==Node.ELEMENT_NODE)
			        {
			        	String nodevalue="";
			        	try
			        	{			        		
			        		nodevalue = item.getAttributes().getNamedItem("name").getNodeValue();			            
			        	}catch(NullPointerException e)
			        	{
			        		e.printStackTrace();
			        		return null;		
			        	}
			            if(nodevalue.equals(key))
			            {
			            	// A match with no child nodes leaves res as it was: "" or the value
			            	// from an earlier match.
			            	if(item.hasChildNodes())
			            	{
			            		Node item01 = item.getChildNodes().item(0);
			            		// If the first child is itself an element, getNodeValue returns
			            		// null, so null can be returned here.
			            		res = item01.getNodeValue();
			            	} 
			            }
			        }
			    }
			}
		}
		return res;
	}
	/**
	 * Sends a request and discards the body. getResponseCode sends the request, and the stream is
	 * opened only for logging and then closed. A 10000 ms connect timeout applies, and failures
	 * are only printed.
	 */
	public void sendAddUbiRecord(String url)
	{
		try {
		    http=(HttpURLConnection) new URL(url).openConnection();	
		    http.setConnectTimeout(10000);		    
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	Util.printLog("== sendAddUbiRecord ==",is+"");
	        }
		}catch(MalformedURLException e)
		{
			e.printStackTrace();
		}catch(IOException e)
		{
			e.printStackTrace();
		} finally{
			try {
				if(is!=null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(http!=null) http.disconnect();
		}
	}
	/**
	 * 得到addUbi2的validate信息
	 * @param url 
	 */
	public String getAddUbi2ValidateMsg(String url)
	{
		// Returns the "validateCode" of the first element child of the root. A non-200 status or a
		// caught failure gives an empty string, and a close failure gives null. Unlike the other
		// fetches, the root is walked without first checking that it is an element.
		domfac=DocumentBuilderFactory.newInstance();
		String res="";
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();	
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
				NodeList itemlist = root.getChildNodes(); 
			    if(itemlist != null)	 
			    {
			    	for (int i=0;i<itemlist.getLength();i++)
        			{  
			    		Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		           
			                	res = item.getAttributes().getNamedItem("validateCode").getNodeValue();
			                	break;
			                }
			            }
			    }
			}
		}catch (Exception e) 
		{			
			e.printStackTrace();
		} finally{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				res = null;
			}			
		}
		return res;
	}
	/**
	 * 得到所有的大区和房间信息
	 */
	public ArrayList<Station> getStationArray(String inURL)
	{
		// Rebuilds shared static state in BaseControl: front server addresses come from a child of
		// type "servers", and one Station is built per child of type "station". The front server
		// arrays are set to null first, so a failure, or a response without a "servers" child,
		// leaves them null. The return value is BaseControl.stationArrayList itself, so earlier
		// references to it see the new contents.
		BaseControl.frontServerIP=null;
		BaseControl.frontServerPORT=null;
		try
		{
			Util.printLog("==station url 94====", inURL+"");
			domfac=DocumentBuilderFactory.newInstance();
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(inURL).openConnection();
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC=http.getResponseCode();
	        if(nRC==HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	domfac=DocumentBuilderFactory.newInstance(); 
	        	dombuilder=domfac.newDocumentBuilder();		
			    doc = dombuilder.parse(is);
			    // The list is cleared only after the body has parsed, so a parse failure returns
			    // the previous contents unchanged.
			    if(BaseControl.stationArrayList==null)
			    {
			    	BaseControl.stationArrayList=new ArrayList<Station>();
			    }else
			    {
			    	BaseControl.stationArrayList.clear();
			    }	    
			    Element root=doc.getDocumentElement();		
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 
			    {
			        NodeList stationListItems = root.getChildNodes();			        
			        if(stationListItems!=null)
			        {		        	
			            for (int i=0;i<stationListItems.getLength();i++)
			            {
			                Node stationItems = stationListItems.item(i);	                			                
			                if(stationItems.getNodeType()!=Node.ELEMENT_NODE) continue;
			                // Every element child must carry a "type" attribute. One without it
			                // throws, and the stations added before it are returned.
			                if(stationItems.getAttributes().getNamedItem("type").getNodeValue().toString().equals("servers"))
			                {
			                	NodeList frontServerlist = ((Element)stationItems).getElementsByTagName("*");// 只取元素，不含缩进的空白文本节点
			                	if(frontServerlist!=null&&frontServerlist.getLength()>0)
					            {
			                		// getElementsByTagName returns all descendant elements, and
			                		// the arrays are sized to that count. Slots whose element is
			                		// not of type "server" keep a null address and port 0. For
			                		// example, three descendants of which two are servers give
			                		// arrays of length three with one empty slot.
			                		BaseControl.frontServerIP=new String[frontServerlist.getLength()];
					            	BaseControl.frontServerPORT=new int[frontServerlist.getLength()];
					            	for(int j=0;j<frontServerlist.getLength();j++)
					            	{			            			
					            		Node frontServeritem = frontServerlist.item(j);	
					            		if(frontServeritem.getAttributes().getNamedItem("type").getNodeValue().toString().equals("server"))
						                {		
					            			BaseControl.frontServerIP[j]=frontServeritem.getAttributes().getNamedItem("serverip").getNodeValue();	
					            			BaseControl.frontServerPORT[j]=Integer.valueOf(frontServeritem.getAttributes().getNamedItem("serverport").getNodeValue());
					            		}
					            	}
					            }
			                }			                
			                // A child whose type is neither "servers" nor "station" is ignored.
			                if(stationItems.getAttributes().getNamedItem("type").getNodeValue().toString().equals("station"))
			                {		
			                	Station tempStation=new Station();
			                	Room[] room=null;
		                		tempStation.setID(stationItems.getAttributes().getNamedItem("stationid").getNodeValue());
		                    	tempStation.setName(stationItems.getAttributes().getNamedItem("name").getNodeValue());
		                    	tempStation.setOnLineCount(stationItems.getAttributes().getNamedItem("count").getNodeValue());		                	
			                	
		                		NodeList roomlist = ((Element)stationItems).getElementsByTagName("*");
		                		if(roomlist!=null)
					            {
					            	// Sized to every descendant element. Positions holding
					            	// non-room elements stay null, so the Room array can contain
					            	// null entries that consumers must skip.
					            	room=new Room[roomlist.getLength()];
						            for(int j=0;j<roomlist.getLength();j++)
						            {			            			
						                Node roomitem = roomlist.item(j);
						                if(roomitem.getAttributes().getNamedItem("type").getNodeValue().toString().equals("room"))
						                {					                	
					                		room[j]=new Room();
					                		room[j].setName(roomitem.getAttributes().getNamedItem("name").getNodeValue());
					                		room[j].setWOnLineCount(roomitem.getAttributes().getNamedItem("onlinecount").getNodeValue());
					                		room[j].setStationID(roomitem.getAttributes().getNamedItem("stationid").getNodeValue());
					                		room[j].setWyip(roomitem.getAttributes().getNamedItem("wip").getNodeValue());
					                		room[j].setWyport(roomitem.getAttributes().getNamedItem("wport").getNodeValue());
					                		// These values are set here rather than read from the
					                		// response: table users come from
					                		// BaseControl.gamePlayerSum, max is 500 and table
					                		// count is 99.
					                		room[j].setCbTableUser(BaseControl.gamePlayerSum);
					                		room[j].setMax(500);
					                		room[j].setWTableCount(99);					                		
						                }					            			
						            }					            
						        }
		                		tempStation.setRooms(room);
		                		BaseControl.stationArrayList.add(tempStation);
			                }			                			                
			            }			            
			        }
			    }else
			    {
			    	// A non-element root returns null, but the shared list has already been
			    	// cleared by this point.
			    	return null;
			    }
	        }		    
		}catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
				// A return inside finally replaces the normal return, so a close failure makes the
				// method return null even after a successful parse.
				return null;
			}
		}
		
		// The shared list is returned even for a non-200 status, in which case it holds whatever a
		// previous call left.
		return BaseControl.stationArrayList;
	}
	/**
	 * 获得用户等级
	 * @param url
	 * @return
	 */
	public String getMemberClass(String url)
	{
		// Returns the "memberclass" attribute of the first element child of the root. A missing
		// attribute, a non-element root, any caught failure or a close failure gives "0". A
		// non-200 status leaves the initial null.
		String membercalss=null;
		domfac=DocumentBuilderFactory.newInstance();
		try {
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();	
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 			
			    {
			    	NodeList itemlist = root.getChildNodes();
				    if(itemlist != null)
				    {
				    	for (int i=0;i<itemlist.getLength();i++)
	        			{
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		           
			                	membercalss = item.getAttributes().getNamedItem("memberclass").getNodeValue();
			                	if(membercalss != null)
			                	{
			                		break;
			                	}
			                	membercalss = "0";
			                }
				    	}
				    }
			    }else
			    {
			    	membercalss = "0";
			    }
	        }
		}catch (Exception e) 
		{			
			e.printStackTrace();
			membercalss = "0";
		} finally{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) {
				e.printStackTrace();
				membercalss = "0";
			}			
		}
		return membercalss;
	}
	/**
	 * Returns a two-slot array with sex at index 0 and age at index 1, read from the root's
	 * element children, with the last one winning. A non-200 status returns both slots null. A
	 * missing attribute, another caught failure, a non-element root or a close failure returns
	 * null instead of the array.
	 */
	public String[] getUserSexAndAge(String url)
	{
		String[] info=new String[2];
		domfac=DocumentBuilderFactory.newInstance();
		try 
		{
			dombuilder=domfac.newDocumentBuilder();	
		    http=(HttpURLConnection) new URL(url).openConnection();	
		    http.setDoInput(true);	        
	        http.setDoOutput(true);
	        nRC = http.getResponseCode();
	        if(nRC == HttpURLConnection.HTTP_OK)
	        {
	        	is=http.getInputStream();
	        	doc = dombuilder.parse(is);		
				Element root=doc.getDocumentElement(); 
			    if (root != null && root.getNodeType()==Node.ELEMENT_NODE) 			
			    {
			    	NodeList itemlist = root.getChildNodes();
				    if(itemlist != null)
				    {
				    	for (int i=0;i<itemlist.getLength();i++)
	        			{
			                Node item = itemlist.item(i);
			                if(item.getNodeType()==Node.ELEMENT_NODE)
			                {		           
			                	String age = item.getAttributes().getNamedItem("age").getNodeValue();
			                	String sex = item.getAttributes().getNamedItem("sex").getNodeValue();
			                	info[0] = sex;
			                	info[1] = age;
			                }
				    	}
				    }
			    }else
			    {
			    	info = null;
			    }
	        }
		}catch (Exception e) 
		{			
			e.printStackTrace();
			info = null;
		} finally{
			try {
				if(is!=null) is.close();
				if(http!=null) http.disconnect(); 
			} catch (Exception e) 
			{
				e.printStackTrace();
				info = null;
			}			
		}
		return info;
	}
}
