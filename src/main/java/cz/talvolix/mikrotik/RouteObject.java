package cz.talvolix.mikrotik;

import java.net.Inet4Address;
import java.net.InetAddress;

/*
 *  classa představující ip route  
 */

public class RouteObject {
	private Inet4Address netAddres;
	private Byte mask;
	private Inet4Address	gwAddres;
	
	
	
	/**
	 * @return the netAddres
	 */
	public  Inet4Address getNetAddres() {
		if (netAddres == null) {
			netAddres = getLocalI4();
		}
		return netAddres;
	}

	/**
	 * @param netAddres the netAddres to set
	 */
	public void setNetAddres(Object netAddres) {
		this.netAddres = convetObjeToInetAddr(netAddres);
	}

	/**
	 * @return the mask
	 */
	public Byte getMask() {
		if (mask == null) {
			mask = 24;
		}
		return mask;
	}

	/**
	 * @param mask the mask to set
	 */
	public void setMask(Object mask) {
		if (mask == null) {
			mask = (byte) 0;
		}
		// A Number is cut to its low byte, so 300 becomes 44; other text is parsed, and "abc" or
		// "200" throws NumberFormatException to the caller.
		if (mask instanceof Number) {
			this.mask = ((Number) mask).byteValue();
		} else {
			this.mask = Byte.parseByte(mask.toString());
		}
	}

	/**
	 * @return the loopback address 127.0.0.1
	 */
	public  static Inet4Address  getLocalI4() {
		try {
			return (Inet4Address) InetAddress.getByName("127.0.0.1");
		} catch (Exception e) {
			return null;
		}
	}
	
	private Inet4Address convetObjeToInetAddr(Object o) {
		if (o == null) {
			return  getLocalI4();
		}
		if (o instanceof Inet4Address) {
			return (Inet4Address) o;
		}
		
		try {
			// getByName may look up a host name; an IPv6 result fails the cast and, like any
			// failure, yields loopback.
			return (Inet4Address) InetAddress.getByName(o.toString());
		} catch (Exception e) {
			return getLocalI4();
		}
	}
	
	public Inet4Address getGwAddres() {
		if (gwAddres == null) {
			gwAddres = getLocalI4();
		}
		return gwAddres;
	}

	/**
	 * @param gwAddres the gwAddres to set
	 */
	public void setGwAddres(Object gwAddres) {
		if (gwAddres == null) {
			gwAddres = getLocalI4();
		}	
		this.gwAddres = convetObjeToInetAddr(gwAddres);
	}

}
