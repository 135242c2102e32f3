/*
 * Holds one customer's id, name and street address as plain properties with getters and setters.
 * The root-element annotation lets JAXB map it to and from XML, which is how the REST tests send
 * and read customers.
 */
package com.lorneren;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Customer {
    /**
     * Defaults to 0 until set; the tests post customers with id 0 and read back the id the server
     * assigns.
     */
    private int id;
    private String name;
    private String address;
    private String city;
    private String state;
    private String zip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
