/*
 * Runs integration tests with the JAX-RS client against a customer REST resource that must already
 * be running at a fixed local URL. The tests depend on server data: customer 44 is Sue Jones,
 * customer 12 exists, and ids 98 and 99 do not. The update and delete tests change that data, so
 * the delete test passes only while customer 12 still exists.
 */
package com.lorneren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import client.DeleteClient;
import com.lorneren.Customer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.junit.Test;

public class CustomerServiceTest {

    private final WebTarget customers = ClientBuilder.newClient()
            .target("http://localhost:8080/Lab13Web/rest/customers");

    /**
     * Fills every field so the XML bodies are complete; city, state and zip are fixed, and inserts
     * pass id 0 so the server picks the id.
     */
    private static Customer customer(int id, String name, String address) {
        Customer c = new Customer();
        c.setId(id);
        c.setName(name);
        c.setAddress(address);
        c.setCity("Ames");
        c.setState("IA");
        c.setZip("50010");
        return c;
    }

    @Test
    public void findAnswersXmlOr404() {
        Response r = customers.path("44").request().get();
        assertEquals(200, r.getStatus());
        assertEquals(MediaType.TEXT_XML_TYPE, r.getMediaType());
        assertEquals("Sue Jones", r.readEntity(Customer.class).getName());
        assertEquals(404, customers.path("99").request().get().getStatus());
    }

    @Test
    public void insertAnswersJsonUnderNewId() {
        // Sends XML but asks for JSON back, checking that the resource answers in the requested
        // media type.
        Response r = customers.request(MediaType.APPLICATION_JSON)
                .post(Entity.entity(customer(0, "Ann Lee", "7 Pine"), MediaType.TEXT_XML));
        assertEquals(201, r.getStatus());
        assertEquals(MediaType.APPLICATION_JSON_TYPE, r.getMediaType());
        Customer created = r.readEntity(Customer.class);
        assertEquals("Ann Lee", created.getName());
        // Follows the Location header to confirm the new customer can be fetched under its
        // assigned id.
        Customer found = ClientBuilder.newClient().target(r.getLocation()).request().get(Customer.class);
        assertEquals(created.getId(), found.getId());
        assertEquals("7 Pine", found.getAddress());
    }

    @Test
    public void findAndInsertKeepAnsweringTogether() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Integer>> answers = new ArrayList<Future<Integer>>();
        for (int i = 0; i < 4000; i++) {
            // Even indexes insert and odd ones look up the missing id 99, so the check below
            // expects 201 and 404 in turn; 4000 tasks over 8 threads make the two kinds of request
            // run concurrently.
            final boolean insert = i % 2 == 0;
            answers.add(pool.submit(() -> insert
                    ? customers.request().post(Entity.entity(customer(0, "Ann Lee", "7 Pine"), MediaType.TEXT_XML)).getStatus()
                    : customers.path("99").request().get().getStatus()));
        }
        for (int i = 0; i < answers.size(); i++) {
            // get() blocks on each future and rethrows any task failure wrapped in an
            // ExecutionException.
            assertEquals(i % 2 == 0 ? 201 : 404, (int) answers.get(i).get());
        }
        pool.shutdown();
    }

    @Test
    public void updateChangesAddressOr404() {
        Response r = customers.request().put(Entity.entity(customer(44, "Sue Jones", "9 Birch"), MediaType.TEXT_XML));
        assertEquals(204, r.getStatus());
        assertEquals("9 Birch", customers.path("44").request().get(Customer.class).getAddress());
        // Id 98 is assumed absent, so the update must answer 404 rather than create it.
        r = customers.request().put(Entity.entity(customer(98, "Nobody", "1 Main"), MediaType.TEXT_XML));
        assertEquals(404, r.getStatus());
    }

    @Test
    public void deleteClientRemovesCustomer12() throws Exception {
        DeleteClient.main(new String[0]);
        assertEquals(404, customers.path("12").request().get().getStatus());
        try {
            DeleteClient.main(new String[0]);
            fail("a second delete of 12 must fail");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("404"));
        }
    }
}
