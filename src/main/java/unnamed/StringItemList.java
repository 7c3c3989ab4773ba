package unnamed;

/**
 * String array with index lookup that returns null out of range; getCount and getItem need items
 * set first, since the no-argument constructor leaves the array null.
 */
public class StringItemList {
	String items[];
	
    public StringItemList() {}
    
    public StringItemList(String[] items) {
    	this.items = items;
    }

    public void setItems(String[] items) {
		this.items = items;
	}
    
	public String getItem(int index) {
        if (index >= 0 && index < getCount()) {
            return items[index];
        }
        return null;
    }

    public int getCount() {
        return items.length;
    }
}
