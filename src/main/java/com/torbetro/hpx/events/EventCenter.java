/*
 * Groups the event classes posted between screens; most carry no fields and signal by their type
 * alone, while QuitGroup carries a group id and WeihouDocTopSpeed a speed string.
 */
package com.torbetro.hpx.events;

public class EventCenter {
    public static class WeihouDocChangeView {

    }

    public static class WeihouVideoChangeView {
    }

    public static class WeihouLiveChangeView {
    }
	public static class WeihouDocTopBack {
	}
	
	public static class WeihouDocTopPlay {
	}
	
	public static class WeihouDocTopFullScreen {
	}
	
	public static class QuitGroup{
		private String groupId;
		public QuitGroup(String id){
			this.groupId = id;
		}
		public String getGroupId(){
			return this.groupId;
		}
	}
	
	public static class CloseActivity{
		
	}
	
	public static class GotoBuyTest {		
	}

	public static class GotoMyFind {
		
	}
	
	public static class RefreshHome{
		
	}
	public static class CanceBookOrder{
		
	}
	public static class RefreshData{
		
	}
	/**
	 * The speed is kept as the given text; nothing here parses or checks it.
	 */
	public static class WeihouDocTopSpeed{
		private String speed;
		public WeihouDocTopSpeed(String speed){
			this.speed=speed;
		}
		public String getSpeed(){
			return speed;
		}
	}
}
