/*
 * Pairs a head ListItem with a mutable list of child items. Each adder creates an ArrayList on
 * demand when the list is null, and getItems hands back the live list.
 */
package com.cyvalio.sdk.core.list;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemGroup {
    private ListItem head;
    private List<ListItem> items;

    public ItemGroup(ListItem head){
        this.head = head;
        this.items = new ArrayList<>();
    }

    public static ItemGroup of(ListItem head){
        return new ItemGroup(head);
    }

    public ItemGroup add(ListItem item){
        if(items == null){
            items = new ArrayList<>();
        }
        items.add(item);
        return this;
    }

    public ListItem getHead(){
        return head;
    }

    public int size(){
        return items != null ? items.size() : 0;
    }

    public ItemGroup setHead(ListItem head){
        this.head = head;
        return this;
    }

    /**
     * Copies the varargs into a new ArrayList, because the list from Arrays.asList is fixed-size
     * and add would throw on it.
     */
    public ItemGroup(ListItem head, ListItem... items){
        this.head = head;
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public ItemGroup add(int index, ListItem item){
        if(items == null){
            items = new ArrayList<>();
        }
        items.add(index, item);
        return this;
    }

    /**
     * Keeps the caller's list itself, so later changes show up in both places. A null list is
     * allowed; the adders replace it on first use.
     */
    public ItemGroup(ListItem head, List<ListItem> items){
        this.head = head;
        this.items = items;
    }

    public ItemGroup addAll(ListItem... items){
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.addAll(Arrays.asList(items));
        return this;
    }

    public List<ListItem> getItems(){
        return items;
    }

    /**
     * Returns null when the list is null; otherwise get throws IndexOutOfBoundsException for an
     * index outside 0..size-1.
     */
    public ListItem getItem(int index){
        return items != null ? items.get(index) : null;
    }

    public ItemGroup setItems(List<ListItem> items){
        this.items = items;
        return this;
    }
}
