/*
 * Holds an address, a distance and a time, all as display strings.
 */
package com.ww.velbevex.bean.map;

public class ChooseBikeLocalBean {

    public String address;
    public String distance;
    public String time;

    public ChooseBikeLocalBean(){

    }
    /**
     * Stores the arguments in the order address, distance, time.
     */
    public ChooseBikeLocalBean(String address,String distance,String time){
        this.address = address;
        this.distance = distance;
        this.time = time;
    }
}
