package com.renravik.facesearch.bean;

import java.util.List;

/**
 * The model list of the spec service: one entry per device model.
 */
public class MiSpecBean {

    private List<InstancesBean> instances;

    public List<InstancesBean> getInstances() {
        return instances;
    }

    public void setInstances(List<InstancesBean> instances) {
        this.instances = instances;
    }

    public static class InstancesBean {

        private String model;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
