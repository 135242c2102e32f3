/*
 * At web application start, builds a copy-on-write list of two sample customers (ids 12 and 44)
 * and stores it as the servlet context attribute "customers". CustomerService reads and changes
 * that one shared list, and its loops over the list do not throw ConcurrentModificationException
 * while other requests add or remove entries.
 */
package com.lorneren.listeners;

import com.lorneren.Customer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

@WebListener
public class MyContextListener implements ServletContextListener {

    public MyContextListener() {
    }

    public void contextDestroyed(ServletContextEvent sce) {
    }

    public void contextInitialized(ServletContextEvent sce) {
        // Seed the shared customer list used by the REST service
        List<Customer> customers = new CopyOnWriteArrayList<Customer>();
        
        Customer c = new Customer();
        c.setId(12);
        c.setAddress("123 Elm");
        c.setCity("Madison");
        c.setName("Bill Smith");
        c.setState("WI");
        c.setZip("53220");
        customers.add(c);
        
        // A new object is required here, since setting fields on the first one would change the
        // entry already in the list.
        c = new Customer();
        c.setId(44);
        c.setAddress("456 Oak");
        c.setCity("Marion");
        c.setName("Sue Jones");
        c.setState("IA");
        c.setZip("52302");
        customers.add(c);
        
        sce.getServletContext().setAttribute("customers", customers);
    }
}
