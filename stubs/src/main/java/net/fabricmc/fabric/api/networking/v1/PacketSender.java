// Stand-in for Fabric API net.fabricmc.fabric.api.networking.v1.PacketSender, written for running the mod here.
// The mod never sends through it, so it has no members.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
