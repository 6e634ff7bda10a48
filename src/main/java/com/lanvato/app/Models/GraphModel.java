/*
 * Pairs an oil name with its price history as a list of GraphValue points; setGraph stores the
 * given list and getGraph hands back that same list.
 */
package com.lanvato.app.Models;

import java.util.ArrayList;

public class GraphModel {

    private String oil;
    private ArrayList<GraphValue> graph;

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public ArrayList<GraphValue> getGraph() {
        return graph;
    }

    public void setGraph(ArrayList<GraphValue> graph) {
        this.graph = graph;
    }

}
