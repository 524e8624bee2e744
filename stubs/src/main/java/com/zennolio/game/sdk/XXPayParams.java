// Stand-in for the game SDK's XXPayParams.
package com.zennolio.game.sdk;

public class XXPayParams {

    private String serverId, serverName, extension, productId, productName, productDesc, roleId, roleName;
    private float price;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "XXPayParams{serverId=" + serverId + ", serverName=" + serverName + ", extension=" + extension + ", productId=" + productId
                + ", productName=" + productName + ", productDesc=" + productDesc + ", roleId=" + roleId + ", roleName=" + roleName + ", price=" + price + "}";
    }
}
