/*
 * Serializable record for one RenriRixListPojo row: id, url and name, with id 0 until set.
 */
package renririx;

import java.io.Serializable;

public final class RenriRixItem implements Serializable {

    public int id;


    public String url;

    public String name;

    public RenriRixItem() {
    }

    public RenriRixItem(String url, String name) {
        this.url = url;
        this.name = name;
    }


}
