/*
 * Serves the customer list kept in the servlet context attribute "customers" over REST: GET and
 * DELETE take an id path segment, POST adds and PUT overwrites fields. Each method fetches the
 * list on every call and finds a customer by a linear scan on id, taking the first match.
 */
package com.lorneren.service;

import com.lorneren.Customer;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Random;

import javax.servlet.ServletContext;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;

@Path("customers")
public class CustomerService {
    
    /**
     * Injected by the JAX-RS runtime to reach the shared list.
     */
    @Context
    ServletContext servletContext;
    
    @GET
    @Produces("text/xml")
    @Path("{id}")
    public Response find(@PathParam("id") int id) {
        Response ret = null;
        
        List<Customer> customers = (List<Customer>)servletContext.getAttribute("customers");
        Customer theCust = null;
        for (Customer c : customers) {
            if (c.getId() == id) {
                theCust = c;
                break;
            }
        }
        // A found customer becomes the 200 body as XML; a miss gives 404 with no body.
        if (theCust != null) {
            ret = Response.ok(theCust).build();
        } else {
            System.out.println("Customer " + id + " not found");
            ret = Response.status(Status.NOT_FOUND).build();
        }
        return ret;
    }
    
    @POST
    @Consumes("text/xml")
    @Produces({"text/xml", "application/json"})
    public Response insert(Customer c) {
        System.out.println("In insert: " + c);
        ResponseBuilder rb = null;
        List<Customer> customers = (List<Customer>)servletContext.getAttribute("customers");
        
        if (c != null) {
            Random r = new Random();
            // The server picks the id, overwriting any id the client sent.
            c.setId(Math.abs(r.nextInt()));
            customers.add(c);
            try {
                // The Location header gets the relative URI customers/<id>, for example
                // customers/4711, and the stored customer with its new id is sent back with 201.
                rb = Response.created(new URI("customers/" + c.getId()));
                rb.entity(c);
            } catch (URISyntaxException e) {
                System.out.println("ERROR inserting: " + e.getMessage());
                rb = Response.serverError();
            }
        } else {
            rb = Response.status(Status.BAD_REQUEST);
        }
        
        return rb.build();
    }
    
    @PUT
    @Consumes("text/xml")
    public Response update(Customer c) {
        System.out.println("In update: " + c);
        ResponseBuilder rb = null;
        
        if (c != null) {
            // The target comes from the id in the body, not the URL; copying the fields changes
            // the stored entry in place and keeps its id.
            Customer found = findCustomer(c.getId());
            if (found != null) {
                found.setAddress(c.getAddress());
                found.setCity(c.getCity());
                found.setName(c.getName());
                found.setState(c.getState());
                found.setZip(c.getZip());
                rb = Response.noContent();
            } else {
                rb = Response.status(Status.NOT_FOUND);
            }
        } else {
            // A missing body gives 409 here, while insert returns 400 for the same case.
            rb = Response.status(Status.CONFLICT);
        }
        return rb.build();
    }
    
    /**
     * Returns the first customer with the given id, or null when none matches; update and delete
     * both use it.
     */
    private Customer findCustomer(int id) {
        List<Customer> customers = (List<Customer>)servletContext.getAttribute("customers");
        Customer found = null;
        for (Customer temp : customers) {
            if (temp.getId() == id) {
                found = temp;
                break;
            }
        }
        return found;
    }
    
    @DELETE
    @Path("{id}")
    public Response delete(@PathParam("id") int id) {
        ResponseBuilder rb = null;
        System.out.println("In delete: " + id);
        
        Customer found = findCustomer(id);
        if (found != null) {
            List<Customer> customers = (List<Customer>)servletContext.getAttribute("customers");
            // Removes the exact object found; success gives 204, the code DeleteClient checks for.
            customers.remove(found);
            rb = Response.noContent();
        } else {
            rb = Response.status(Status.NOT_FOUND);
        }
        return rb.build();
    }
}
