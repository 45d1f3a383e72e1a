/*
 * Orders Folder objects by String.compareTo on their names, which is case-sensitive and needs
 * non-null names; MusicLibrary.getFolders sorts with it, and the stored library is never read.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Folder;

import java.util.Comparator;

class FolderNameComparator implements Comparator
{

    final MusicLibrary library;

    FolderNameComparator(MusicLibrary musicLibrary)
    {
        super();
        library = musicLibrary;
    }

    public int compareFolders(Folder a1, Folder a2)
    {
        return a1.getName().compareTo(a2.getName());
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareFolders((Folder)o1, (Folder)o2);
    }
}
