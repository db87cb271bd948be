/*
 * Keeps the ordered list of players still in the game and a map of kit name to item list. The
 * constructor seeds three base kits.
 */
package toto101230.deathswap.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TabPlayers {
    final ArrayList<Player> players;
    final HashMap<String, ArrayList<ItemStack>> kits;

    public TabPlayers(){
        players = new ArrayList<>();
        kits = new HashMap<>();

        // Seeds the kits "bois", "pierre" and "bois + nourriture"; each name matches a case in
        // Inventaire.creeAvecNom.
        addKitsBase();
    }

    private void addKitsBase(){
        kits.put("bois", Inventaire.creeAvecNom("bois"));
        kits.put("pierre", Inventaire.creeAvecNom("pierre"));
        kits.put("bois + nourriture", Inventaire.creeAvecNom("bois + nourriture"));
    }

    public void addPlayer(Player player){
        players.add(player);
    }

    public void addKit(Inventory inventory, String nom){
        // A kit saved under an existing name replaces the old one.
        kits.put(nom, Inventaire.addInventaire(inventory));
    }

    public HashMap<String, ArrayList<ItemStack>> getKits() {
        return kits;
    }

    public ArrayList<ItemStack> getKit(String nom){
        return kits.get(nom);
    }

    public ArrayList<Player> getPlayers() {
        // Returns the live list, so callers see later removals.
        return players;
    }

    public boolean removePlayer(String name){
        int i;
        int index = -1;
        // The whole list is scanned, and only the last matching index is kept and removed.
        for(i = 0; i<players.size(); i++){
            if(players.get(i).getName().equals(name)){
                index = i;
            }
        }
        if(index == -1){
            // A false result tells callers, such as the quit handler, that nothing changed.
            return false;
        }
        players.remove(index);
        return true;
    }
}
